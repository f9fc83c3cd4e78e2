package com.google.android.gms.ads.reward;

/**
 * HackingActivity implements every method here; only v_ does any work.
 */
public interface d {
    void a(b bVar);

    void a(int i);

    void e();

    void s_();

    void t_();

    void u_();

    void v_();

    void w_();
}

package com.google.firebase.r;

public interface j_2 {
   /**
    * g_2 completes this with an empty string when its context check fails.
    */
   com.google.android.gms.tasks.Task<String> a();
}

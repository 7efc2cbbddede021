package com.google.firebase.r;

public interface k_2 {
   a_2 b(String key);

   public static enum a_2 {
      NONE(0),
      SDK(1),
      GLOBAL(2),
      COMBINED(3);

      private final int j;

      private a_2(int value) {
         this.j = value;
      }

      /**
       * Code given to the constant, from 0 for NONE up to 3 for COMBINED.
       */
      public int f() {
         return this.j;
      }
   }
}

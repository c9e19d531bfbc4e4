package o2;

import b2.a0_2;

public final class g_2 implements b_2 {
   public final Class a;

   public g_2(Class jClass) {
      a0_2.e(jClass, "jClass");
      this.a = jClass;
   }

   @Override
   public final Class a() {
      return this.a;
   }

   @Override
   public final boolean equals(Object other) {
      // Equal only to another g_2 whose wrapped class matches. hashCode uses that class alone, so
      // equals and hashCode stay consistent.
      if (other instanceof g_2) {
         Class otherClass = ((g_2)other).a;
         if (a0_2.a(this.a, otherClass)) {
            return true;
         }
      }

      return false;

   }

   @Override
   public final int hashCode() {
      return this.a.hashCode();
   }

   @Override
   public final String toString() {
      return this.a.toString() + " (Kotlin reflection is not available)";
   }
}

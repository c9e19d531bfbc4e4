package kotlin.jvm.internal;

public final class PackageReference implements ClassBasedDeclarationContainer {
   public final Class jClass;

   public PackageReference(Class jClass) {
      Intrinsics.checkNotNullParameter(jClass, "jClass");
      this.jClass = jClass;
   }

   @Override
   public final Class getJClass() {
      return this.jClass;
   }

   @Override
   public final boolean equals(Object other) {
      // Equal only to another PackageReference whose wrapped class matches. hashCode uses that
      // class alone, so equals and hashCode stay consistent.
      if (other instanceof PackageReference) {
         Class otherClass = ((PackageReference)other).jClass;
         if (Intrinsics.areEqual(this.jClass, otherClass)) {
            return true;
         }
      }

      return false;

   }

   @Override
   public final int hashCode() {
      return this.jClass.hashCode();
   }

   @Override
   public final String toString() {
      return this.jClass.toString() + " (Kotlin reflection is not available)";
   }
}

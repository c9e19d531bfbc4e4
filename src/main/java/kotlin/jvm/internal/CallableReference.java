/*
 * Holds what identifies a callable reference: its bound receiver, its declaring class, name and
 * signature, and whether it is top-level. getOwner wraps the class to match that flag.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

import kotlin.reflect.KCallable;

public abstract class CallableReference implements KCallable, Serializable {
   public final Object receiver;
   public final Class owner;
   public final String name;
   public final String signature;
   public final boolean isTopLevel;
   /**
    * Being transient, it is skipped by Java serialization and comes back null.
    */
   public transient KCallable reflected;


   public CallableReference(Object receiver, Class owner, String name, String signature, boolean topLevel) {
      this.receiver = receiver;
      this.owner = owner;
      this.name = name;
      this.signature = signature;
      this.isTopLevel = topLevel;
   }

   public final ClassBasedDeclarationContainer getOwner(){
      Class owner = this.owner;
      // Null owner yields null; otherwise topLevel picks PackageReference, and anything else
      // ClassReference, as the owner wrapper.
      return owner == null?null:(this.isTopLevel?new PackageReference(owner):new ClassReference(owner));
   }

}

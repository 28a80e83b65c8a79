/*
 * Forwards main, equals, toString, hashCode and clone to same-named, dash-prefixed Vars of the
 * Clojure namespace selviro.core, falling back to Object behaviour when a Var is unbound or nil.
 * Bound values are read on every call, so redefining a Var changes behaviour at once.
 */
package selviro;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class core
{   static{
    // Loads the namespace code before any Var below is read; a load failure escapes unchecked and
    // fails class initialization.
    try {Util.loadWithClass("/selviro/core", core.class);} catch (Exception thrown) {throw rethrow(thrown);}}
    final private static Var mainVar = Var.internPrivate("selviro.core", "-main");
    public static void main(final String[] args){
        // An unbound Var counts as null, so it is rejected rather than invoked.
        Object mainFn = mainVar.isBound() ? mainVar.get() : null;
        if (mainFn == null)
            throw new UnsupportedOperationException("selviro.core/-main not defined");
        ((IFn) mainFn)
                .applyTo(RT.seq(args));
    }
    final private static Var equalsVar = Var.internPrivate("selviro.core", "-equals");

    @Override
    public boolean equals(final Object other)
    {   return (equalsVar.isBound()?equalsVar.get():null)!=null ? (Boolean) ((IFn) (equalsVar.isBound()?equalsVar.get():null)).invoke(this, other) : super.equals(other);
    }

    final private static Var toStringVar = Var.internPrivate("selviro.core", "-toString");

    @Override
    public String toString()
    {   return (toStringVar.isBound()?toStringVar.get():null)!=null ? (String) ((IFn) (toStringVar.isBound()?toStringVar.get():null)).invoke(this) : super.toString();
    }

    final private static Var hashCodeVar = Var.internPrivate("selviro.core", "-hashCode");

    @Override
    public int hashCode()
    {   return (hashCodeVar.isBound()?hashCodeVar.get():null)!=null ? ((Number) ((IFn) (hashCodeVar.isBound()?hashCodeVar.get():null)).invoke(this)).intValue() : super.hashCode();
    }

    final private static Var cloneVar = Var.internPrivate("selviro.core", "-clone");

    public Object clone()
    {   try
        {   return (cloneVar.isBound()?cloneVar.get():null)!=null ? ((IFn) (cloneVar.isBound()?cloneVar.get():null)).invoke(this) : super.clone();
        }
        catch (Throwable thrown)
        {   throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {   throw (T) thrown;
    }

}

package components;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for Firebase's lazy set: providers wait in pending until values are made from them. */
public class LazyValueSet {
    public Set values;
    public Set pending = new HashSet();
}

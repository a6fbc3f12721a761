/*
 * Builds components from ComponentFactory, whose integer kind selects what create returns, against
 * a hand-written ComponentContainer. Building a ModelRegistry asks the container for its Entry
 * set. The container answers by building an Entry with the same factory, and that Entry in turn
 * fetches a provider from the container.
 */
package app.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;

import app.model.ModelRegistry;
import app.model.RegisteredModel;
import e8.ComponentContainer;
import e8.Qualified;

public class ComponentFactoryTest {
    /**
     * Every provider lookup returns this one instance, so assertSame shows where a built object's
     * provider came from.
     */
    private final providers.Provider<String> provider = () -> "model";

    private final ComponentContainer container = new ComponentContainer() {
        @Override
        public <T> T get(Class<T> type) {
            return null;
        }

        @Override
        public Set setOf(Qualified type) {
            // Fails the test if the registry asks for any set other than the unqualified Entry
            // set.
            assertEquals(Qualified.unqualified(ModelRegistry.Entry.class), type);
            return Collections.singleton(new ComponentFactory(8).create(this));
        }

        @Override
        public providers.Provider getProvider(Class type) {
            return provider;
        }
    };

    @Test
    public void modelRegistryIsBuiltFromTheContainersEntries() {
        ModelRegistry.Entry entry = (ModelRegistry.Entry) new ComponentFactory(8).create(container);
        assertSame(provider, entry.value);
        ModelRegistry registry = (ModelRegistry) new ComponentFactory(3).create(container);
        assertSame(provider, registry.entries.get(RegisteredModel.class));
    }

    @Test
    public void cleanerStartsWithItsOwnReferencePending() {
        l9.Cleaner cleaner = (l9.Cleaner) new ComponentFactory(5).create(container);
        assertEquals(1, cleaner.references.size());
    }

    @Test
    public void applyPassesBytesAndRejectsOtherTypes() {
        byte[] bytes = {1, 2};
        // Kind 2 hands back the same array it was given, while kind 0 casts its argument, so a
        // String fails.
        assertSame(bytes, new ComponentFactory(2).apply(bytes));
        assertThrows(ClassCastException.class, () -> new ComponentFactory(0).apply("text"));
    }
}

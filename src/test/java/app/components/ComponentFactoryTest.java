package app.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;

import app.model.ModelRegistry;
import app.model.RegisteredModel;
import e8.r_2;
import e8.s_2;

public class ComponentFactoryTest {
    private final p8.a_2<String> provider = () -> "model";

    private final s_2 container = new s_2() {
        @Override
        public <T> T a(Class<T> type) {
            return null;
        }

        @Override
        public Set c(r_2 type) {
            assertEquals(r_2.a(ModelRegistry.Entry.class), type);
            return Collections.singleton(new ComponentFactory(8).f(this));
        }

        @Override
        public p8.a_2 e(Class type) {
            return provider;
        }
    };

    @Test
    public void modelRegistryIsBuiltFromTheContainersEntries() {
        ModelRegistry.Entry entry = (ModelRegistry.Entry) new ComponentFactory(8).f(container);
        assertSame(provider, entry.value);
        ModelRegistry registry = (ModelRegistry) new ComponentFactory(3).f(container);
        assertSame(provider, registry.entries.get(RegisteredModel.class));
    }

    @Test
    public void cleanerStartsWithItsOwnReferencePending() {
        l9.a_2 cleaner = (l9.a_2) new ComponentFactory(5).f(container);
        assertEquals(1, cleaner.b.size());
    }

    @Test
    public void applyPassesBytesAndRejectsOtherTypes() {
        byte[] bytes = {1, 2};
        assertSame(bytes, new ComponentFactory(2).apply(bytes));
        assertThrows(ClassCastException.class, () -> new ComponentFactory(0).apply("text"));
    }
}

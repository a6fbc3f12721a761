/*
 * Checks that ModelRegistry keys its entries by model type, so two entries for the same type
 * collapse into one and the later entry wins.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;

import providers.Provider;

public class ModelRegistryTest {
    @Test
    public void laterEntryReplacesEarlierUnderTheOneModelType() {
        Provider<String> first = () -> "first";
        Provider<String> second = () -> "second";
        // LinkedHashSet keeps insertion order, which makes second the later entry.
        Set<ModelRegistry.Entry> entries = new LinkedHashSet<>();
        entries.add(new ModelRegistry.Entry(first));
        entries.add(new ModelRegistry.Entry(second));
        ModelRegistry registry = new ModelRegistry(entries);
        assertEquals(1, registry.entries.size());
        // Both entries register under RegisteredModel, whatever their provider returns.
        assertSame(second, registry.entries.get(RegisteredModel.class));
    }
}

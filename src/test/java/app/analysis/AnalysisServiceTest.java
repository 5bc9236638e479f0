/*
 * Checks that findSimilarNames pairs names one edit apart only within one kind and reports each by
 * where its node begins.
 */
package app.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import org.junit.jupiter.api.Test;

class AnalysisServiceTest {

    @Test
    void namesOneEditApartArePairedWithinTheirKindOnly() {
        String code = "class A {\n"
                + "  void count() {}\n"
                + "  void cont() {}\n"
                + "  int m(int item, int[] items, int counts, int other) {\n"
                + "    return item + items[0] + other + other;\n"
                + "  }\n"
                + "}";

        Set<ElementName> names = new AnalysisService().findSimilarNames(new SimilarNamesRequest(code));

        // count and counts differ by one letter but are a method and a parameter, so they are not
        // paired; other is used twice, yet identical names are not reported.
        assertEquals(Set.of(
                new ElementName("count", 2, 3), new ElementName("cont", 3, 3),
                new ElementName("item", 4, 9), new ElementName("items", 4, 19),
                new ElementName("item", 5, 12), new ElementName("items", 5, 19)), names);
    }
}

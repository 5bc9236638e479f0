/*
 * Finds similar element names in submitted code by delegating to a new Parser per call.
 */
package app.analysis;

import app.parser.Parser;

import java.util.Set;

public class AnalysisService {
    public Set<ElementName> findSimilarNames(SimilarNamesRequest similarNamesRequest) {

        Parser parser = new Parser();

        return parser.findAllSimilarNames(similarNamesRequest);
    }
}

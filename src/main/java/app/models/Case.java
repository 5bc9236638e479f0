/*
 * Lists the four German grammatical cases that Article.determineArticle switches on.
 */
package app.models;

public enum Case
{
  NOMINATIVE,
  ACCUSATIVE,
  DATIVE,
  GENITIVE
}

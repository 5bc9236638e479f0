/*
 * Lists the three grammatical genders that Article.determineArticle uses to choose an article.
 */
package app.models;

public enum Gender
{
  MASCULINE,
  FEMININE,
  NEUTER
}

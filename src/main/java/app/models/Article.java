/*
 * Maps a German grammatical case and gender to its definite article, each constant holding the
 * lowercase article text that getValue returns.
 */
package app.models;

public enum Article
{
  DER ("der"),
  DES ("des"),
  DEM ("dem"),
  DEN ("den"),
  DIE ("die"),
  DAS ("das")
  ;

  private final String value;

  Article (String value)
  {
    this.value = value;
  }

  public String getValue ()
  {
    return this.value;
  }

  /**
   * For example, DATIVE with NEUTER returns DEM and GENITIVE with FEMININE returns DER; a null
   * argument makes the switch throw NullPointerException.
   */
  public static Article determineArticle (Case grammaticalCase, Gender gender)
  {
    switch (grammaticalCase)
    {
      case NOMINATIVE ->
      {
        return switch (gender)
        {
          case MASCULINE -> DER;
          case FEMININE -> DIE;
          case NEUTER -> DAS;
          default -> DER;
        };
      }

      case GENITIVE ->
      {
        return switch (gender)
        {
          case MASCULINE,
               NEUTER -> DES;
          case FEMININE -> DER;
          default -> DER;
        };
      }

      case DATIVE ->
      {
        return switch (gender)
        {
          case MASCULINE,
               NEUTER -> DEM;
          case FEMININE -> DER;
          default -> DER;
        };
      }

      case ACCUSATIVE ->
      {
        return switch (gender)
        {
          case MASCULINE -> DEN;
          case FEMININE -> DIE;
          case NEUTER -> DAS;
          default -> DER;
        };
      }
    }

    // No current Case constant reaches this line, since every branch above returns.
    return DER;
  }
}

package uk.co.ralroria.bellview;

/** A module of the wider app; here it is only the type of other modules' fields. */
public class setfilter2 {
}

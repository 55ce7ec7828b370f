package b4a.example;

/** A library module of the wider app; here it is only the type of other modules' fields. */
public class dateutils {
}

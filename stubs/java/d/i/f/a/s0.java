// Stand-in for the QuickBlox RTC conference type (scrambled name; the constants keep their names).
package d.i.f.a;

public enum s0 {
    QB_CONFERENCE_TYPE_VIDEO,
    QB_CONFERENCE_TYPE_AUDIO
}

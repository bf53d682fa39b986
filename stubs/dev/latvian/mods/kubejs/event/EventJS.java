// Stand-in for KubeJS's EventJS: an event that scripts listen to.
package dev.latvian.mods.kubejs.event;

public class EventJS {
}

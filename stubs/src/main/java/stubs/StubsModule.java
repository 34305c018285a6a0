// Marker so that the stubs module always has a source.
package stubs;

final class StubsModule {
    private StubsModule() {}
}

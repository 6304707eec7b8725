// Stand-in for Poolakey's connection to Bazaar (billing services are not rebuilt here).
package ir.cafebazaar.poolakey;

public interface Connection {
    void disconnect();
}

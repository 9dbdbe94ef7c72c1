// Stand-in for javax.inject.Provider under its renamed name (camp.jaxi.a_2); hands on to the served javax.inject.
package camp.jaxi;

public interface a_2<T> extends javax.inject.Provider<T> {
}

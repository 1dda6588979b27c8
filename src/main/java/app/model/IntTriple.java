/*
 * Immutable value of three ints with field-by-field equality. hashCode starts at 17 and multiplies
 * by 31 before adding each field, so (1,2,3) gives ((17·31+1)·31+2)·31+3 = 507473.
 */
package app.model;

public final class IntTriple {

    public final int first, second, third;

    public IntTriple(int f, int s, int t) {
        this.first = f;
        this.second = s;
        this.third = t;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof IntTriple)) return false;
        IntTriple o = (IntTriple) obj;
        return first == o.first && second == o.second && third == o.third;
    }

    @Override
    public int hashCode() {
        int _dafault = 17;
        _dafault = (_dafault * 31) + first;
        _dafault = (_dafault * 31) + second;
        _dafault = (_dafault * 31) + third;
        return _dafault;
    }
}

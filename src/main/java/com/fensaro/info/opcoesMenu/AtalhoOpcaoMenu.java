/*
 * Represents a menu option's keyboard shortcut as a key code plus a modifier code, stored as a
 * persistent object. The two int fields and a stored hash code are read lazily: each getter,
 * hashCode and clone first call ObjectStore.fetch whenever ODIObjectState is negative.
 * initializeContents, flushContents and clearContents move the three values to and from a
 * GenericObject in a fixed order, and AtalhoOpcaoMenuClassInfo's field list repeats that order.
 */
package com.fensaro.info.opcoesMenu;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class AtalhoOpcaoMenu implements java.io.Serializable, com.odi.IPersistent
{
    /**
     * Hash code drawn when the object is created and then persisted with it; hashCode returns this
     * value rather than computing one from the key and modifier.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

    
    /**
     * Key codes for digits, letters and function keys; each group uses consecutive values, so
     * TECLA_0 + 5 gives 53, which is TECLA_5.
     */
    public static final int TECLA_0 = 48;
    public static final int TECLA_1 = 49;
    public static final int TECLA_2 = 50;
    public static final int TECLA_3 = 51;
    public static final int TECLA_4 = 52;
    public static final int TECLA_5 = 53;
    public static final int TECLA_6 = 54;
    public static final int TECLA_7 = 55;
    public static final int TECLA_8 = 56;
    public static final int TECLA_9 = 57;

    public static final int TECLA_A = 65;
    public static final int TECLA_B = 66;
    public static final int TECLA_C = 67;
    public static final int TECLA_D = 68;
    public static final int TECLA_E = 69;
    public static final int TECLA_F = 70;
    public static final int TECLA_G = 71;
    public static final int TECLA_H = 72;
    public static final int TECLA_I = 73;
    public static final int TECLA_J = 74;
    public static final int TECLA_K = 75;
    public static final int TECLA_L = 76;
    public static final int TECLA_M = 77;
    public static final int TECLA_N = 78;
    public static final int TECLA_O = 79;
    public static final int TECLA_P = 80;
    public static final int TECLA_Q = 81;
    public static final int TECLA_R = 82;
    public static final int TECLA_S = 83;
    public static final int TECLA_T = 84;
    public static final int TECLA_U = 85;
    public static final int TECLA_V = 86;
    public static final int TECLA_W = 87;
    public static final int TECLA_X = 88;
    public static final int TECLA_Y = 89;
    public static final int TECLA_Z = 90;
    
    public static final int TECLA_F1 = 112;
    public static final int TECLA_F2 = 113;
    public static final int TECLA_F3 = 114;
    public static final int TECLA_F4 = 115;
    public static final int TECLA_F5 = 116;
    public static final int TECLA_F6 = 117;
    public static final int TECLA_F7 = 118;
    public static final int TECLA_F8 = 119;
    public static final int TECLA_F9 = 120;
    public static final int TECLA_F10 = 121;
    public static final int TECLA_F11 = 122;
    public static final int TECLA_F12 = 123;
    
    
    /**
     * Modifier codes; each non-zero one is a distinct single bit (1, 2 and 8), and SEM_MODIFICADOR
     * stands for no modifier.
     */
    public static final int SEM_MODIFICADOR = 0;
    public static final int TECLA_ALT = 8;
    public static final int TECLA_CTRL = 2;
    public static final int TECLA_SHIFT = 1;
    
    private int teclaAtalho;
    
    private int modificador;

    /**
     * There is no range check, so either argument may be any int, not only one of the constants
     * above.
     */
    public AtalhoOpcaoMenu(int teclaAtalho, int modificador) {
        super();
        this.teclaAtalho = teclaAtalho;
        this.modificador = modificador;
    }
    /**
     * Two shortcuts are equal when both the modifier and the key match according to
     * Procedimentos.compara; any object that is not an AtalhoOpcaoMenu, null included, gives
     * false.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof AtalhoOpcaoMenu))
            return false;
        AtalhoOpcaoMenu m = (AtalhoOpcaoMenu) obj;
        if (com.fensaro.util.Procedimentos.compara(this.getModificador(), m.getModificador()) && 
            com.fensaro.util.Procedimentos.compara(this.getTeclaAtalho(), m.getTeclaAtalho()))
            return true;
        return false;
    }
public int getModificador() {
        // A negative state makes fetch load the stored values into this object before the field is
        // read; otherwise the getter would return whatever the field held before loading.
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
        return modificador;
    }
public int getTeclaAtalho() {
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
        return teclaAtalho;
    }
    /**
     * Calls both getters only for their side effect, so a single call loads the object if it has
     * not been fetched yet.
     */
    public void touch() {
            this.getModificador();
            this.getTeclaAtalho();
    }

/**
 * Store reference and load state are transient, so Java serialization does not carry them.
 */
private transient com.odi.imp.ObjectReference ODIref;
public transient byte ODIObjectState;

static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.opcoesMenu.AtalhoOpcaoMenu");

public com.odi.imp.ObjectReference ODIgetRef()
{
    return ODIref;
}

public void ODIsetRef(com.odi.imp.ObjectReference ref)
{
    this.ODIref = ref;
}

public byte ODIgetState()
{
    return ODIObjectState;
}

public void ODIsetState(byte state)
{
    ODIObjectState = state;
}

/**
 * Fetches first so the copy receives loaded values, then gives the copy its own hash code and
 * clears its reference and state, leaving it detached from the original's store entry.
 */
protected synchronized Object clone() throws java.lang.CloneNotSupportedException
{
    if (ODIObjectState < 0)
    {
        ObjectStore.fetch(this);
    }
    AtalhoOpcaoMenu ret = (AtalhoOpcaoMenu) super.clone();
    ret.ODITheHashCode = ret.ODIComputeHashCode();
    ret.ODIref = null;
    ret.ODIObjectState = 0;
    return ret;
}

public int hashCode()
{
    if (ODIObjectState < 0)
    {
        ObjectStore.fetch(this);
    }
    return ODITheHashCode;
}

private int ODIComputeHashCode()
{
    return com.odi.util.HashPersistent.getNextHashCode();
}
    /**
     * Reads the three values from positions 1 to 3; this order must match flushContents and the
     * field list in AtalhoOpcaoMenuClassInfo.
     */
    public void initializeContents(GenericObject go)
    {
        ClassInfo ci = myOdiClassInfoInstance;
        ODITheHashCode = go.getIntField(1, ci);
        teclaAtalho = go.getIntField(2, ci);
        modificador = go.getIntField(3, ci);
    }
    public void flushContents(GenericObject go)
    {
        ClassInfo ci = myOdiClassInfoInstance;
        go.setIntField(1, ODITheHashCode, ci);
        go.setIntField(2, teclaAtalho, ci);
        go.setIntField(3, modificador, ci);
    }
    /**
     * Resets all three values to zero, the hash code included.
     */
    public void clearContents()
    {
        ODITheHashCode = 0;
        teclaAtalho = 0;
        modificador = 0;
    }
    /**
     * Used by AtalhoOpcaoMenuClassInfo.create to make an empty instance; the field initializer
     * still draws a new hash code here, and initializeContents later overwrites it with the stored
     * one.
     */
    public AtalhoOpcaoMenu(ClassInfo ci)
    {
    }
}

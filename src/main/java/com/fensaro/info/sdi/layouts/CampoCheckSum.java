/*
 * Holds a checksum field of a file layout: its numeric value, kept as a decimal string, plus
 * formatting options (integer and decimal widths, separator, sign characters and position, default
 * value) and a linked detail field. getValorString turns the stored value into a fixed-width digit
 * string. Instances are persisted through the ObjectStore: getters fetch contents before reading
 * and setters mark the object dirty. initializeContents and flushContents copy the fields to and
 * from the store by the slot order declared in CampoCheckSumClassInfo, which creates empty
 * instances through the ClassInfo constructor.
 */
package com.fensaro.info.sdi.layouts;

import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

 
public class CampoCheckSum extends CampoArquivo {
    static final long serialVersionUID = 6600298465696885660L;
    private int qtdDecimais;
    private int qtdInteiros;
    private boolean suprimeSinal;
    private String separadorDecimal;
    /**
     * Derived flag, set only by setSeparador and carried over by clone and persistence; both
     * constructors leave it false even though they set separadorDecimal to ".".
     */
    private boolean temSeparador;
    /**
     * Detail field linked to this checksum, exposed as a CampoArquivo by getCampoArquivo and
     * deep-copied by clone.
     */
    private CampoClasse campoDetalhe;
    /**
     * Numeric value in string form; null until setValor or a store load, and getValor reads null
     * as zero.
     */
    private String valor;
    private String caractereSinalMais;
    private String caractereSinalMenos;
    private boolean sinalInicioCampo;
    private String valorDefault;
    /**
     * Store metadata looked up by class name; initializeContents and flushContents pass it with
     * every field index.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoCheckSum");
    
    /**
     * Formatting defaults: zero digits, sign kept at the start with '+' and '-', '.' as separator,
     * no detail field, no value and no default value.
     */
    public CampoCheckSum() {
        super();
        qtdDecimais = 0;
        qtdInteiros = 0;
        suprimeSinal = false;
        separadorDecimal = ".";
        caractereSinalMais = "+";
        caractereSinalMenos = "-";
        sinalInicioCampo = true;
        valorDefault = null;
    }       
    
   
    /**
     * Same defaults as the no-argument constructor, plus the name and start position handed to
     * CampoArquivo and the detail field to link.
     */
    public CampoCheckSum(String nomeCampo, CampoClasse campoDetalhe, ReferenciaExterna posIni ) {
        super(nomeCampo, posIni);
        qtdDecimais = 0;
        qtdInteiros = 0;
        suprimeSinal = false;
        separadorDecimal = ".";
        caractereSinalMais = "+";
        caractereSinalMenos = "-";
        sinalInicioCampo = true;
        valorDefault = null;
        this.campoDetalhe = campoDetalhe;
    }
    
    // Persistence hooks: fetch before reading, mark dirty before writing.
    public Object clone() {
        // Loads this object's contents first so the copy is not made from unfetched fields.
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // super.clone supplies the copy; each field is then assigned explicitly, with the same
        // dirty check the setters use repeated before every write.
        CampoCheckSum ccs = (CampoCheckSum) super.clone();
        if ((ccs.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(ccs);
        }
        ccs.qtdDecimais = this.qtdDecimais;
        if ((ccs.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(ccs);
        }
        ccs.qtdInteiros = this.qtdInteiros;
        if ((ccs.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(ccs);
        }
        ccs.suprimeSinal = this.suprimeSinal;
        if ((ccs.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(ccs);
        }
        ccs.separadorDecimal = this.separadorDecimal;
        if ((ccs.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(ccs);
        }
        ccs.temSeparador = this.temSeparador;
        // The detail field is cloned, not shared, so editing the copy's detail leaves the
        // original's untouched; when it is null the copy keeps what super.clone gave it.
        if (campoDetalhe != null) {
            if ((ccs.ODIObjectState & 2) != 0) {
                ObjectStore.dirty(ccs);
            }
            ccs.campoDetalhe = (CampoClasse) this.campoDetalhe.clone();
        }
        if ((ccs.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(ccs);
        }
        ccs.valor = this.valor;
        if ((ccs.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(ccs);
        }
        ccs.caractereSinalMais = this.caractereSinalMais;
        if ((ccs.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(ccs);
        }
        ccs.caractereSinalMenos = this.caractereSinalMenos;
        if ((ccs.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(ccs);
        }
        ccs.sinalInicioCampo = this.sinalInicioCampo;
        if ((ccs.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(ccs);
        }
        ccs.valorDefault = this.valorDefault;
        return ccs;
     }
            
    public CampoArquivo getCampoArquivo() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.campoDetalhe;
    }

    public int getQtdDecimais() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.qtdDecimais;
    }

    public int getQtdInteiros() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.qtdInteiros;
    }
            
    public String getSeparador() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.separadorDecimal;
    }
    
    public boolean getSinalInicioCampo() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return sinalInicioCampo;
    }
        
    public String getSinalMais() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return caractereSinalMais;
    }
    
    public String getSinalMenos() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return caractereSinalMenos;
    }
        
    public boolean getSuprimeSinal() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.suprimeSinal;
    }
    
    public boolean getTemSeparador() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.temSeparador;
    }
    
    /**
     * A non-null value is parsed into a new CSIBigDecimal on every call; a null value yields
     * CSIBigDecimal.getZero().
     */
    public CSIBigDecimal getValor() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        CSIBigDecimal valorBig = null;
        if (valor == null){
            valorBig = CSIBigDecimal.getZero();
        } else {
            valorBig = new CSIBigDecimal(valor);
        }
        return valorBig;
    }
    
    public String getValorDefault() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.valorDefault;
    }
    
    /**
     * Produces digits only, with no separator or sign added here: the integer part is padded with
     * '0' to qtdInteiros, and when qtdDecimais is above zero the fraction is cut or padded to
     * qtdDecimais and appended. valor must already be set, since it is dereferenced without the
     * null fallback that getValor has.
     */
    public String getValorString() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        
        String valorString = valor;
        
        // With no decimals the fraction after '.' is dropped, not rounded: "12.9" gives the padded
        // form of "12".
        if (this.getQtdDecimais() == 0) {
            if (valor.indexOf(".") != -1) {
                String inteiros = valor.substring(0, valor.indexOf(".")); 
                valorString = StringUtil.completaString(inteiros, this.getQtdInteiros(), '0', 3);
            } else {
                valorString = StringUtil.completaString(valor, this.getQtdInteiros(), '0', 3);
            }
            
            
        } else {
            String inteiros;
            String decimais;
            if (valor.indexOf(".") != -1) {
                
                inteiros = valor.substring(0, valor.indexOf("."));
                inteiros = StringUtil.completaString(inteiros, this.getQtdInteiros(), '0', 3);
                // Count of digits after the dot; it decides whether the fraction is cut or padded.
                int tamanhoDecimaisValor = valor.substring(valor.indexOf(".")+1).length();
                if (this.getQtdDecimais() <= tamanhoDecimaisValor) {                    
                    // Keeps the first qtdDecimais digits, truncating: for "12.345" with
                    // qtdDecimais 2 the dot is at index 2, so substring(3, 5) gives "34".
                    decimais = valor.substring(valor.indexOf(".")+1, 1+(valor.indexOf(".")+this.getQtdDecimais()));
                } else {
                    // Fewer digits than required: all of them are taken and then padded, so "12.3"
                    // with qtdDecimais 2 gives "3" padded to two characters.
                    decimais = valor.substring(valor.indexOf(".")+1);
                    
                }
                decimais = StringUtil.completaString(decimais, this.getQtdDecimais(), '0', 4);                                
            } else {
                // Whole number: the fraction becomes qtdDecimais zeros.
                inteiros = valor;
                inteiros = StringUtil.completaString(inteiros, this.getQtdInteiros(), '0', 3);               
                decimais = StringUtil.completaString("", this.getQtdDecimais(), '0', 4);
            }            
            // Caps each part at its width by keeping its leftmost characters, so the result never
            // exceeds qtdInteiros plus qtdDecimais characters (5 + 2 = 7 for "12.345" with widths
            // 5 and 2).
            if (inteiros.length() > this.getQtdInteiros()) {
                inteiros = inteiros.substring(0, this.getQtdInteiros());
            } 
            if (decimais.length() > this.getQtdDecimais()) {
                decimais = decimais.substring(0, this.getQtdDecimais());
            }
            
            valorString = new StringBuffer(String.valueOf(inteiros)).append(decimais).toString();  
            
        }        
        return valorString;
    }
    
    public void setCampoArquivo(CampoClasse novoCampo) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.campoDetalhe = novoCampo;
    }
    
    public void setQtdDecimais(int novaQtd) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.qtdDecimais = novaQtd;
    }
    
    public void setQtdInteiros(int newQtdInteiros) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.qtdInteiros = newQtdInteiros;
    }
    
    /**
     * Keeps temSeparador in step with the separator: null or "" turns it off, any other string
     * such as "," turns it on.
     */
    public void setSeparador(String separador) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.separadorDecimal = separador;
        if (separador == null || separador.equals("")) {
            this.temSeparador = false;
        } else {
            this.temSeparador = true;
        } 
       
    }
    
    public void setSinalInicioCampo(boolean temSinal) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.sinalInicioCampo = temSinal;
    }
    
    public void setSinalMais(String sinal) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.caractereSinalMais = sinal;
    }
    
    public void setSinalMenos(String sinal) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.caractereSinalMenos = sinal;
    }
    
    public void setSuprimeSinal(boolean suprime) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.suprimeSinal = suprime;
    }
        
    /**
     * Stores the string form of the value; a null novoValor throws NullPointerException after the
     * dirty marking and leaves the old value in place.
     */
    public void setValor(CSIBigDecimal novoValor) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.valor = novoValor.toString();
    }
    
    public void setValorDefault(String newValor) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.valorDefault = newValor;
    }
    
    /**
     * Fills the fields from a store record; indices 1 to 11 follow the order of the Field array in
     * CampoCheckSumClassInfo and must stay aligned with flushContents. The superclass part is
     * loaded after this class's fields.
     */
    public void initializeContents(GenericObject object) {
        ClassInfo classInfo = CampoCheckSum.myOdiClassInfoInstance;
        qtdDecimais = object.getIntField(1, classInfo);
        qtdInteiros = object.getIntField(2, classInfo);
        suprimeSinal = object.getBooleanField(3, classInfo);
        separadorDecimal = object.getStringField(4, classInfo);
        temSeparador = object.getBooleanField(5, classInfo);
        campoDetalhe = (CampoClasse) object.getClassField(6, classInfo);
        valor = object.getStringField(7, classInfo);
        caractereSinalMais = object.getStringField(8, classInfo);
        caractereSinalMenos = object.getStringField(9, classInfo);
        sinalInicioCampo = object.getBooleanField(10, classInfo);
        valorDefault = object.getStringField(11, classInfo);
        super.initializeContents(object);
    }
    
    /**
     * Mirror of initializeContents: each field is written to the same index it is read from,
     * followed by the superclass part.
     */
    public void flushContents(GenericObject object) {
        ClassInfo classInfo = CampoCheckSum.myOdiClassInfoInstance;
        object.setIntField(1, qtdDecimais, classInfo);
        object.setIntField(2, qtdInteiros, classInfo);
        object.setBooleanField(3, suprimeSinal, classInfo);
        object.setStringField(4, separadorDecimal, classInfo);
        object.setBooleanField(5, temSeparador, classInfo);
        object.setClassField(6, campoDetalhe, classInfo);
        object.setStringField(7, valor, classInfo);
        object.setStringField(8, caractereSinalMais, classInfo);
        object.setStringField(9, caractereSinalMenos, classInfo);
        object.setBooleanField(10, sinalInicioCampo, classInfo);
        object.setStringField(11, valorDefault, classInfo);
        super.flushContents(object);
    }
    
    /**
     * Resets every field to zero, false or null rather than to the constructor defaults, then lets
     * the superclass clear its own part.
     */
    public void clearContents() {
        qtdDecimais = 0;
        qtdInteiros = 0;
        suprimeSinal = false;
        separadorDecimal = null;
        temSeparador = false;
        campoDetalhe = null;
        valor = null;
        caractereSinalMais = null;
        caractereSinalMenos = null;
        sinalInicioCampo = false;
        valorDefault = null;
        super.clearContents();
    }
    
    /**
     * Used by CampoCheckSumClassInfo.create to build an instance whose contents the store fills
     * later through initializeContents; no formatting defaults are set here.
     */
    public CampoCheckSum(ClassInfo info) {
        super(info);
    }
}

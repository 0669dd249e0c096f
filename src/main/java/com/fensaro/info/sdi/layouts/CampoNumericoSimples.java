/*
 * Holds a numeric field value as fixed-width text with an optional sign character and an optional
 * separator, and converts between a CSIBigDecimal and that text. setValor splits a number into
 * integer and decimal digit strings sized from the field length, passes them to the parent's
 * setValorString, then stores the number itself. setValorString zero-pads the text to the field
 * width, cuts the sign from the start or end, splits the digits by position and parses them back
 * into valor. The sign settings are persisted through ObjectStore, in slots that match
 * CampoNumericoSimplesClassInfo.
 */
package com.fensaro.info.sdi.layouts;

import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class CampoNumericoSimples extends CampoNumerico {
    static final long serialVersionUID = -6438909482112270247L;

    private String caractereSinalMais;
    /**
     * Compared, ignoring case, with the sign character cut from the value string; a match makes
     * the parsed value negative, and any other character leaves it positive.
     */
    private String caractereSinalMenos;
    /**
     * When true the sign is the first character of the value string, otherwise the last; it is not
     * read at all when getSuprimeSinal is true.
     */
    private boolean sinalInicioCampo;

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoNumericoSimples");

    /**
     * The defaults are "+" and "-" as sign characters, with the sign at the start of the field.
     */
    public CampoNumericoSimples() {
        caractereSinalMais = "+";
        caractereSinalMenos = "-";
        sinalInicioCampo = true;
        this.sinalInicioCampo = true;
    }

    public CampoNumericoSimples(
            String nomeExterno,
            MascaraAtributos ma,
            ReferenciaExterna pos,
            int qtdDecimais,
            boolean suprimeSinal) {
        super(nomeExterno, ma, pos, qtdDecimais, suprimeSinal);
        caractereSinalMais = "+";
        caractereSinalMenos = "-";
        this.sinalInicioCampo = true;

    }

    /**
     * Same defaults as the other constructors, except that the sign position comes from the
     * argument.
     */
    public CampoNumericoSimples(
            String nomeExterno,
            MascaraAtributos ma,
            ReferenciaExterna pos,
            int qtdDecimais,
            boolean suprimeSinal,
            boolean sinalInicioCampo) {
        super(nomeExterno, ma, pos, qtdDecimais, suprimeSinal);
        caractereSinalMais = "+";
        caractereSinalMenos = "-";
        this.sinalInicioCampo = true;
        this.sinalInicioCampo = sinalInicioCampo;

    }


    /**
     * Fetches this object's persisted state first so the copied fields are loaded. It then copies
     * the three sign fields onto the parent's clone, calling ObjectStore.dirty on the clone before
     * each write when bit 2 of its ODIObjectState is set.
     */
    public Object clone() {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
        CampoNumericoSimples cns = (CampoNumericoSimples) super.clone();
        if ((cns.ODIObjectState & 2) != 0) { ObjectStore.dirty(cns); }
        cns.caractereSinalMais = caractereSinalMais;
        if ((cns.ODIObjectState & 2) != 0) { ObjectStore.dirty(cns); }
        cns.caractereSinalMenos = caractereSinalMenos;
        if ((cns.ODIObjectState & 2) != 0) { ObjectStore.dirty(cns); }
        cns.sinalInicioCampo = sinalInicioCampo;
        return cns;
    }

    /**
     * Each getter calls ObjectStore.fetch when ODIObjectState is negative, so the field is loaded
     * before it is read.
     */
    public boolean getSinalInicioCampo() {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
        return sinalInicioCampo;
    }

    public String getSinalMais() {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
        return caractereSinalMais;
    }

    public String getSinalMenos() {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
        return caractereSinalMenos;
    }

    protected void inicializarCampo() {
        super.inicializarCampo();

    }

    /**
     * Each setter calls ObjectStore.dirty before assigning when bit 2 of ODIObjectState is set, so
     * the store records the change.
     */
    public void setSinalInicioCampo(boolean temSinal) {
        if ((this.ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
        sinalInicioCampo = temSinal;
    }

    public void setSinalMais(String sinal) {
        if ((this.ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
        caractereSinalMais = sinal;
    }

    public void setSinalMenos(String sinal) {
        if ((this.ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
        caractereSinalMenos = sinal;
    }

    /**
     * Formats the number into the field's text layout, then stores the number itself. Example with
     * field size 8, separator "," and 2 decimals: qtdInteiros becomes 5, and 123.4 splits into
     * "123" and "4". StringUtil.completaString widens these to 5 and 2 characters, and the
     * parent's setValorString receives them joined by ",".
     */
    public void setValor(CSIBigDecimal newValor) {
        // separa inteiros de decimais
        String numero = newValor.toString();
        String inteiros = null;
        String decimais = null;
        // Splits newValor's text at the first '.'; without one, the whole text is the integer part
        // and the decimals are empty. A leading '-' stays in the integer part and counts toward
        // its length.
        if (numero.indexOf(".") != -1) {
            inteiros = numero.substring(0, numero.indexOf("."));
            decimais = numero.substring(numero.indexOf(".") + 1);
        } else {
            inteiros = numero;
            decimais = "";
        }

        // adiciona zeros na sobra, truncando em caso de excesso
        int tamCampo = getTamanho();
        int tamSeparador = getTemSeparador() ? super.getSeparador().length() : 0;
        int qtdDecimais = getQtdDecimais();

        // Recomputes the parent's qtdInteiros on every call as field size minus decimals and, when
        // present, the separator length, so later getQtdInteiros calls see this value.
        if (getTemSeparador()) {
            super.setQtdInteiros(tamCampo - (tamSeparador + qtdDecimais));
        } else {
            super.setQtdInteiros(tamCampo - qtdDecimais);
        }

        // inteiros
        if (inteiros.length() >= super.getQtdInteiros()) {
            if (super.getQtdInteiros() == 0) {
                inteiros = "";
            } else {
                inteiros = inteiros.substring(inteiros.length() -
                        super.getQtdInteiros());
            }
        } else {
            inteiros = StringUtil.completaString(inteiros,
                                                 super.getQtdInteiros(),
                                                 '0',
                                                 3);
        }
        // decimais
        if (decimais.length() >= super.getQtdDecimais()) {
            if (super.getQtdDecimais() == 0) {
                decimais = "";
            } else {
                decimais = decimais.substring(0,
                                              super.getQtdDecimais());
            }
        } else {
            decimais = StringUtil.completaString(decimais,
                                                 super.getQtdDecimais(),
                                                 '0',
                                                 4);
        }

        // Calls the parent's setValorString directly, so this class's parsing override does not
        // run on this text.
        if (super.getTemSeparador()) {
            try {
                super.setValorString(inteiros 
                    + super.getSeparador() 
                    + decimais);
            } catch (ExcecaoValorCampoInvalido e) {
                
            } catch (ExcecaoDadoInvalido e) {
                
            }
        } else {
            try {
                super.setValorString(inteiros + decimais);
            } catch (ExcecaoValorCampoInvalido e) {
            } catch (ExcecaoDadoInvalido e) {
            }
        }

        // When processing is not ignored, valor is the exact newValor, keeping its full precision
        // even where the text above was truncated.
        if (super.getIgnorarProcessamentoValorCampo() == false) {
            super.valor = newValor;
        } else {
            super.getAcao();
        }

    }

    /**
     * Parses the text form back into valor. Example with size 6, no separator, sign suppressed, 4
     * integer and 2 decimal places: "1234" is padded to "001234", split into "0012" and "34", and
     * parsed as 12.34. Empty text, a separator in the wrong place or unparsable digits raise
     * ExcecaoDadoInvalido "SDIPE02".
     */
    public void setValorString(String newValorString) throws ExcecaoDadoInvalido,
            ExcecaoValorCampoInvalido {

        // Prepends one '0' per missing position so the text reaches getTamanho characters; longer
        // text is left unchanged. The zeros go in before the sign is read, so a leading sign lands
        // at index 0 only when the value is already full width.
        if (newValorString.length() < getTamanho()) {
            // soh preenche com zeros se o tamanho do valor do
            // campo for menor que o tamanho do campo no layout
            int numCasas = getTamanho() - newValorString.length();
            for (int i = 0; i < numCasas; i++) {
                newValorString = "0" + newValorString;
            }
        }

        super.setValorString(newValorString);

        int qtdInteiros = 0;
        int qtdDecimais = 0;
        int tamSeparador = 0;
        int tamanhoMascara = 0;
        String inteiro = "";
        String decimal = "";
        StringBuffer sb;
        String sinal;
        int multiplicador = 1;
        if (super.getIgnorarProcessamentoValorCampo() == false) {
            if ((newValorString == null) ||
                    (newValorString.equalsIgnoreCase(""))) {
                throw new ExcecaoDadoInvalido("SDIPE02");
            }

            // When signs are enabled, the sign is cut from the first or last character according
            // to getSinalInicioCampo, and sb keeps the remaining characters.
            if (getSuprimeSinal() == false) {
                if (getSinalInicioCampo() == true) {
                    sinal = super.getValorString().substring(0, 1);
                    sb = new StringBuffer(super.getValorString().substring(
                            1, super.getValorString().length()));
                } else {
                    sinal = super.getValorString().substring(
                            super.getValorString().length() - 1,
                             super.getValorString().length());
                    sb = new StringBuffer(super.getValorString().substring(0,
                            super.getValorString().length() - 1));
                }

                if (sinal.equalsIgnoreCase(getSinalMenos())) {
                    multiplicador = -1;
                }

            } else {
                sb = new StringBuffer(super.getValorString());
            }

            qtdInteiros = getQtdInteiros();
            qtdDecimais = getQtdDecimais();
            if (getTemSeparador()) {
                tamSeparador = getSeparador().length();
            }

            // When the parent reports no integer places, the count is taken as the getPosicao size
            // minus the decimal places.
            if (qtdInteiros == 0) {
                if (getTemSeparador()) {
                    qtdInteiros = ((Posicao) getPosicao()).getTamanho() -
                            qtdDecimais;
                } else {
                    qtdInteiros = ((Posicao) getPosicao()).getTamanho() -
                            qtdDecimais;
                }
            }
            tamanhoMascara = qtdInteiros + qtdDecimais;

            // Quando o campo tem separador, verifica se
            // o separador existe na posicao correta da
            // string de valor
            if (getTemSeparador()) {
                String sep;
                if (qtdInteiros > 0) {
                    sep = super.getValorString()
                                .substring(qtdInteiros - 1, qtdInteiros);
                } else {
                    sep = super.getValorString().substring(qtdInteiros,
                            (qtdInteiros + 1));
                }

                if (sep.equalsIgnoreCase(getSeparador())) {
                    if (qtdDecimais > 0) {
                        inteiro = sb.toString().substring(0, qtdInteiros - 1).trim();
                        decimal = sb.toString().substring(qtdInteiros).trim();
                    } else {
                        inteiro = sb.toString().substring(0, qtdInteiros).trim();
                        decimal = "";
                    }
                } else {
                    throw new ExcecaoDadoInvalido("SDIPE02");
                }
            } else {
                // Without a separator, the split is purely by position: the first qtdInteiros
                // characters of sb form the integer part and the next qtdDecimais form the decimal
                // part, each trimmed of spaces.
                inteiro = sb.toString().substring(0, qtdInteiros).trim();
                decimal = sb.toString().substring(qtdInteiros, tamanhoMascara).trim();
            }

            // preenche as casas não utilizadas da parte inteira
            // e da parte decimal do campo
            for (int i = 0; i < qtdInteiros - inteiro.length(); i++) {
                inteiro = "0" + inteiro;
            }

            // Appends '0' until the decimal part has getQtdDecimais digits, so "5" with 2 places
            // becomes "50".
            for (int i = decimal.length(); i < getQtdDecimais(); i++) {
                decimal = decimal + "0";
            }

            // Rebuilds the number as integer "." decimal, with "-" in front when the minus sign
            // matched; a NumberFormatException from CSIBigDecimal is reported as SDIPE02.
            try {
                if (multiplicador < 0) {
                    super.valor = new CSIBigDecimal("-" + inteiro + "." +
                                                      decimal);
                } else {
                    super.valor = new CSIBigDecimal(inteiro + "." + decimal);
                }
            } catch (NumberFormatException nfe) {
                throw new ExcecaoDadoInvalido("SDIPE02");
            }
        } else {
            // When processing is ignored, nothing is parsed; valor is cleared only when getAcao
            // returns 2.
            if (super.getAcao() == 2) {
                super.valor = null;
            }
        }


    }

    public String toString() {
        return getValor() + "";
    }

    /**
     * CampoNumericoSimplesClassInfo.create builds instances through this constructor, and
     * initializeContents then fills their fields.
     */
    public CampoNumericoSimples(ClassInfo _myClass) {
        super(_myClass);
    }

    /**
     * Reads the three sign fields from slots 1 to 3, in the order they are declared in
     * CampoNumericoSimplesClassInfo, before the parent loads its own fields. The slot numbers must
     * stay in step with that field list.
     */
    public void initializeContents(GenericObject _myGenericObject) {
        ClassInfo _myClass = myOdiClassInfoInstance;
        caractereSinalMais = _myGenericObject.getStringField(1, _myClass);
        caractereSinalMenos =
                _myGenericObject.getStringField(2, _myClass);
        sinalInicioCampo = _myGenericObject.getBooleanField(3, _myClass);
        super.initializeContents(_myGenericObject);
    }

    /**
     * Writes the same three slots in the same order before the parent writes its fields.
     */
    public void flushContents(GenericObject _myGenericObject) {
        ClassInfo _myClass = myOdiClassInfoInstance;
        _myGenericObject.setStringField(1, caractereSinalMais, _myClass);
        _myGenericObject.setStringField(2, caractereSinalMenos, _myClass);
        _myGenericObject.setBooleanField(3, sinalInicioCampo, _myClass);
        super.flushContents(_myGenericObject);
    }

    /**
     * Resets the persisted fields to null and false, then lets the parent clear its own.
     */
    public void clearContents() {
        caractereSinalMais = null;
        caractereSinalMenos = null;
        sinalInicioCampo = false;
        super.clearContents();
    }
}

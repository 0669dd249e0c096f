/*
 * Defines a numeric layout field that adds no state of its own to CampoNumerico. Its constructors,
 * inicializarCampo, setValorString and the persistence hooks initializeContents, flushContents and
 * clearContents forward to the parent. The matching ClassInfo declares no fields, so everything
 * stored for this class comes from its parents. toString prints getValor, giving "null" when no
 * value is set.
 */
package com.fensaro.info.sdi.layouts;

import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class CampoNumericoCompactado extends CampoNumerico {
    static final long serialVersionUID = 1205536718979753688L;

    /**
     * Looked up once by class name when the class loads, and read into a local at the start of
     * each persistence hook below.
     */
    static ClassInfo myOdiClassInfoInstance =
            ClassInfo.get("com.fensaro.info.sdi.layouts.CampoNumericoCompactado");

    public CampoNumericoCompactado() {
    }

    public CampoNumericoCompactado(
            String nomeExterno,
            MascaraAtributos ma,
            ReferenciaExterna pos,
            int qtdDecimais,
            boolean suprimeSinal) {
        super(nomeExterno, ma, pos, qtdDecimais, suprimeSinal);
    }

    protected void inicializarCampo() {
        super.inicializarCampo();
    }

    public void setValor(CSIBigDecimal newValor) {
    }

    public void setValorString(String newValorString) throws ExcecaoDadoInvalido,
            ExcecaoValorCampoInvalido {
        super.setValorString(newValorString);
    }

    public String toString() {
        return getValor() + "";
    }

    /**
     * CampoNumericoCompactadoClassInfo.create builds instances through this constructor.
     */
    public CampoNumericoCompactado(ClassInfo _myClass) {
        super(_myClass);
    }

    public void initializeContents(GenericObject _myGenericObject) {
        ClassInfo _myClass = myOdiClassInfoInstance;
        super.initializeContents(_myGenericObject);
    }

    public void flushContents(GenericObject _myGenericObject) {
        ClassInfo _myClass = myOdiClassInfoInstance;
        super.flushContents(_myGenericObject);
    }

    public void clearContents() {
        super.clearContents();
    }
}

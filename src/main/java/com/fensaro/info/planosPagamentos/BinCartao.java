/*
 * Holds one persistent card BIN range record: a start and end number, a combined brand name, and
 * three text attributes (card type code, brand description, variant description) kept by position
 * in a generic Object array. Every getter first calls ObjectStore.fetch when ODIObjectState is
 * negative, and the setters mark the object or the array dirty before writing, so reads and writes
 * both go through the ObjectStore library. parse builds an instance from a text line of the form
 * name=start, end, code and splits the name on an underscore into brand and variant.
 * initializeContents, flushContents and clearContents move the six stored fields to and from a
 * GenericObject in the order that BinCartaoClassInfo declares them.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.text.ParseException;
import java.util.StringTokenizer;

/**
 * BinCartao representa o objeto que sera persistido na base de dados.
 */
public class BinCartao extends ObjetoCadastro implements IntDados {
    private static final long serialVersionUID = 6245405345696223435L;

    /* Posicoes dos atributos em atributosObject */
    private static final int POS_CODIGO_TIPO_CARTAO = 0;
    private static final int POS_DESCRICACAO_BANDEIRA = 1;
    private static final int POS_DESCRICACAO_VARIANTE = 2;

	/**
	 * Full name as given before the '=' in parse, e.g. "abc_xyz"; parse derives the brand and
	 * variant descriptions from it but stores them separately.
	 */
	private String nomeBandeirado;
    /**
     * The two bounds together form the key text returned by getChaveString.
     */
    private long inicioRange;                           // Chave
    private long fimRange;                              // Chave

    /* Objetos genericos */
    private Object[] atributosObject;

    /**
     * Creates the three-slot attribute array and fills each slot with an empty string, so the
     * getters return "" instead of null. It must run before any attribute setter, because those
     * setters write into the array directly.
     */
    private void inicializaAtributos() {
        // The object is marked dirty first when state bit 2 is set, as the range setters do,
        // because the array reference itself is about to be replaced.
        if ((super.ODIObjectState & 2) != 0) {
            com.odi.ObjectStore.dirty(this);
        }
        atributosObject = new Object [3]; // 3: Codigo Tipo Cartao, Descricao Bandeira, Descricao Variante
        setCodigoTipoCartao("");
        setDescricaoBandeira("");
        setDescricaoVariante("");
    }

    /**
     * Yields empty descriptions, a null name and a range of 0 to 0.
     */
    private BinCartao() {
        inicializaAtributos();
    }

    /**
     * Copies only the card type code and the range bounds. nomeBandeirado stays null and both
     * descriptions stay empty, so the copy gives the same getChaveString result but carries none
     * of the names.
     */
    public BinCartao(BinCartao bin) {
        inicializaAtributos();
        setCodigoTipoCartao(bin.getCodigoTipoCartao());
        inicioRange = bin.getInicioRange();
        fimRange = bin.getFimRange();
    }

    /**
     * Construtor
     * 
     * @param codTipoCartao
     * @param inicioRange
     * @param fimRange
     */
    public BinCartao(String codTipoCartao, long inicioRange, long fimRange) {
        // inicializaAtributos runs first because setCodigoTipoCartao writes into atributosObject.
        inicializaAtributos();
        setCodigoTipoCartao(codTipoCartao);
        setInicioRange(inicioRange);
        setFimRange(fimRange);
    }

    /**
     * <p>Realiza o parseamento baseado em uma string no padrao nomeBandeirado=inicioRange, fimRange, codigoTipoCartao
     * </p>
     * Ex: bandeira_variante=1111, 2222, 1 (descricao da bandeira e da variante sao extraidas de nomeBandeirado)
     * 
     * @param info String
     * @throws ExcecaoParametroInvalido
     * @throws ParseException
     */
    public static BinCartao parse(String info) throws ExcecaoParametroInvalido, ParseException {
        String nomeBandeirado;
        String codigoTipoCartao;
        long inicioRange;
        long fimRange;
        String[] infoValores;
        String[] infoValoresAux;

        // Everything before the first '=' becomes the name. When info has no '=', the array has
        // one element, and reading index 1 below throws ArrayIndexOutOfBoundsException, which
        // parse does not catch.
        infoValoresAux = info.split("=");
        ObjectStore.fetch(infoValoresAux);

        nomeBandeirado = infoValoresAux[0].trim();
        infoValores = info.split("=");
        ObjectStore.fetch(infoValores);

        // The text after '=' is split on commas and each token is trimmed, giving start, end and
        // code in that order. For " 1111, 2222, 1" this gives inicioRange 1111, fimRange 2222 and
        // code "1". A non-numeric bound throws NumberFormatException and fewer than three tokens
        // throw NoSuchElementException; neither is caught here.
        StringTokenizer sTokenizer = new StringTokenizer(infoValores[1].trim(), ",");
        inicioRange = new Long(sTokenizer.nextToken().trim()).longValue();
        fimRange = new Long(sTokenizer.nextToken().trim()).longValue();
        codigoTipoCartao = sTokenizer.nextToken().trim();

        CSIDebug
                .println("BinCartao:parse:: Criando Objeto :: -->codTipoCartao, inicioRange, fimRange =  " + nomeBandeirado
                        + ", " + inicioRange + ", " + fimRange + ", " + codigoTipoCartao);

        // The constructor sets only the code and the range; the name and descriptions are applied
        // afterwards.
        BinCartao bc = new BinCartao(codigoTipoCartao, inicioRange, fimRange);

        /* Seta os dados extraidos na mesma estrutura enviada pelo usuario */

        try {
            // The name is set before the split, so it is kept even if the split below fails.
            bc.setNomeBandeirado(nomeBandeirado);

            // For "abc_xyz" the brand becomes "abc" and the variant "xyz". With no underscore, the
            // brand gets the whole name, reading index 1 throws, and the variant stays empty.
            infoValores = nomeBandeirado.split("_");
            ObjectStore.fetch(infoValores);
            bc.setDescricaoBandeira(infoValores [0]);

            infoValores = nomeBandeirado.split("_");
            ObjectStore.fetch(infoValores);
            bc.setDescricaoVariante(infoValores [1]);
        } catch (Exception e) {
            // Any failure in the description step is only logged, so parse still returns the
            // instance.
            CSIDebug.println(e);
        }
        return bc;
    }

    /**
     * A negative ODIObjectState triggers ObjectStore.fetch before the field is read; every getter
     * here follows this pattern.
     */
    public String getNomeBandeirado() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return nomeBandeirado;
    }

    /**
     * When bit 2 of ODIObjectState is set, the setter calls ObjectStore.dirty before the field
     * changes; the name and range setters share this pattern.
     */
    public void setNomeBandeirado(String pNomeBandeirado) {
        if ((super.ODIObjectState & 2) != 0) {
            com.odi.ObjectStore.dirty(this);
        }

        nomeBandeirado = pNomeBandeirado;
    }

    public long getInicioRange() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return inicioRange;
    }

    public long getFimRange() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return fimRange;
    }

    public void setInicioRange(long pInicioRange) {
        if ((super.ODIObjectState & 2) != 0) {
            com.odi.ObjectStore.dirty(this);
        }

        inicioRange = pInicioRange;
    }

    public void setFimRange(long pFimRange) {
        if ((super.ODIObjectState & 2) != 0) {
            com.odi.ObjectStore.dirty(this);
        }

        fimRange = pFimRange;
    }

    /**
     * Get Dados e Get Chave.
     */
    public DadosGerais getDados() {
        // Returns null for this type; BinCartao supplies no DadosGerais.
        return null;
    }

    /**
     * Wraps getChaveString in a ChaveString, so the key is the two bounds as decimal text.
     */
    public Chave getChave() {
        return (new ChaveString(getChaveString()));
    }

    public String getChaveString() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        // Concatenates the decimal bounds with no separator, e.g. 1111 and 2222 give "11112222".
        return (String.valueOf(String.valueOf(inicioRange) + String.valueOf(fimRange)));
    }

    public String getCodigoTipoCartao() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        // Returns "" when atributosObject is null, as after clearContents, or too short to hold
        // the slot.
        if (atributosObject != null  && (POS_CODIGO_TIPO_CARTAO <= (atributosObject.length -1))) {
            // The array is a separate stored object, so it is fetched on its own before its slot
            // is read.
            ObjectStore.fetch(atributosObject);
            return (String) atributosObject [POS_CODIGO_TIPO_CARTAO];
        } else {
            return "";
        }
    }

    /**
     * Unlike the range setters, this one fetches the object instead of testing the dirty bit, then
     * marks the array dirty, since the value lives in atributosObject and not in a field of this
     * object. atributosObject must already exist.
     */
    public void setCodigoTipoCartao(String codigoTipoCartao) {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        ObjectStore.dirty(atributosObject);
        atributosObject [POS_CODIGO_TIPO_CARTAO] = codigoTipoCartao;
    }

     /**
      * Same null and length guard and array fetch as getCodigoTipoCartao, reading the brand slot.
      */
     public String getDescricaoBandeira() {
		if (super.ODIObjectState<0) com.odi.ObjectStore.fetch(this);

        if (atributosObject!=null && (POS_DESCRICACAO_BANDEIRA<=(atributosObject.length-1))) {
            ObjectStore.fetch(atributosObject);
			return (String)atributosObject[POS_DESCRICACAO_BANDEIRA];
		}
		else return "";
    }

     /**
      * Same fetch-then-dirty-array order as setCodigoTipoCartao, writing the brand slot.
      */
     public void setDescricaoBandeira(String descricaoBandeira) {
		if (super.ODIObjectState<0) com.odi.ObjectStore.fetch(this);

		ObjectStore.dirty(atributosObject);
		atributosObject[POS_DESCRICACAO_BANDEIRA] = descricaoBandeira;
    }
     
     
     public String getDescricaoVariante() {
		if (super.ODIObjectState<0) com.odi.ObjectStore.fetch(this);

        if (atributosObject!=null && (POS_DESCRICACAO_VARIANTE <=(atributosObject.length-1))) {
            ObjectStore.fetch(atributosObject);
			return (String)atributosObject[POS_DESCRICACAO_VARIANTE ];
		}
		else return "";
    }

     /**
      * Writes the variant slot; parse calls this last, so it is skipped when the name has no
      * underscore.
      */
     public void setDescricaoVariante(String descricaoVariante) {
		if (super.ODIObjectState<0) com.odi.ObjectStore.fetch(this);

		ObjectStore.dirty(atributosObject);
		atributosObject[POS_DESCRICACAO_VARIANTE ] = descricaoVariante;
    }

    /**
     * Class metadata looked up by the class's full name and passed to every GenericObject field
     * access below.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.BinCartao");
    private boolean[] atributosBoolean;                 // Objeto booleano generico
    private long[] atributosLong;                       // Objeto long generico

    // Metodos utilizados pelos construtores de objetos persistentes
    public void initializeContents(GenericObject go) {
        // Field numbers 1 to 6 follow the order of the fields array in BinCartaoClassInfo;
        // changing either order without the other swaps stored values. The superclass contents are
        // loaded after this class's fields.
        nomeBandeirado = go.getStringField(1, myOdiClassInfoInstance);
        inicioRange = go.getLongField(2, myOdiClassInfoInstance);
        fimRange = go.getLongField(3, myOdiClassInfoInstance);
        atributosBoolean = (boolean[]) go.getArrayField(4, myOdiClassInfoInstance);
        atributosLong = (long[]) go.getArrayField(5, myOdiClassInfoInstance);
        atributosObject = (Object[]) go.getArrayField(6, myOdiClassInfoInstance);
        super.initializeContents(go);
    }

    public void flushContents(GenericObject go) {
        // Writes the same six fields under the same numbers that initializeContents reads, then
        // lets the superclass write its own.
        go.setStringField(1, nomeBandeirado, myOdiClassInfoInstance);
        go.setLongField(2, inicioRange, myOdiClassInfoInstance);
        go.setLongField(3, fimRange, myOdiClassInfoInstance);
        go.setArrayField(4, atributosBoolean, myOdiClassInfoInstance);
        go.setArrayField(5, atributosLong, myOdiClassInfoInstance);
        go.setArrayField(6, atributosObject, myOdiClassInfoInstance);
        super.flushContents(go);
    }

    public void clearContents() {
        // Drops references and zeroes the range, so the attribute getters then return "" through
        // their null check.
        nomeBandeirado = null;
        inicioRange = 0L;
        fimRange = 0L;
        atributosBoolean = null;
        atributosLong = null;
        atributosObject = null;
        super.clearContents();
    }

    // construtor ODI
    public BinCartao(ClassInfo classInfo) {
        // Used by BinCartaoClassInfo.create. It skips inicializaAtributos, so atributosObject is
        // set only when initializeContents runs.
        super(classInfo);
    }
}

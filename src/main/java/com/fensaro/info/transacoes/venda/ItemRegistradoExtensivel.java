/*
 * Extends a registered sale item with PIS/COFINS information, a change counter and many more
 * numeric and code values, all kept in ObjectStore persistent storage. Values live in three
 * places: plain fields read and written behind fetch and dirty guards, a 40-slot Object array
 * addressed by fixed index constants, and the fields inherited from ItemRegistrado.
 * initializeContents, flushContents and clearContents move the plain fields and array references
 * between this object and the store's GenericObject, and each hands over to the superclass last.
 * getDado turns the item into a DadoItemRegistradoPisCofins transfer object and wraps only the
 * values that are not null.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesPisCofins;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Keeps three groups of state on top of ItemRegistrado. The first is named persistent fields such
 * as quantidadeTrocas, informacoesPisCofins and cmup through vlOutDesp. The second is the
 * atributosObject array, whose slots each hold one property behind its own accessor pair. The
 * third is the atributosBoolean and atributosLong arrays, which are only loaded, flushed and
 * cleared here. Every getter first calls ObjectStore.fetch when ODIObjectState is negative, so the
 * persistent contents are loaded before any field is read.
 */
public class ItemRegistradoExtensivel extends ItemRegistrado {

    /**
     * Persisted as int field 1 and reset to 0 by clearContents.
     */
    private int quantidadeTrocas;

    /**
     * Package-private, so same-package code can read or assign it directly without the fetch and
     * dirty guards. A null value leaves out the whole PIS/COFINS block in getDado and makes equals
     * skip the key comparison.
     */
    InformacoesPisCofins informacoesPisCofins;

    /**
     * Fixes the serialized form's identifier so that a recompiled class can still read streams
     * written under the same value.
     */
    private static final long serialVersionUID = 5575693379647051981L;

    /**
     * Persisted as array field 3; clearContents sets it to null.
     */
    private boolean[] atributosBoolean;

    /**
     * Persisted as array field 4; clearContents sets it to null.
     */
    private long[] atributosLong;

    /**
     * Holds one value per OBJ_INDICE slot. The slot types follow the accessor casts. Slots 7, 15,
     * 23, 25, 26 and 27 hold String, slot 28 holds Character and slot 38 holds Integer. Every
     * other slot with an accessor holds CSIBigDecimal. Storing another type in a slot makes its
     * getter throw ClassCastException. The array is persisted as a separate array field, number 5.
     */
    private Object[] atributosObject;

    /**
     * Each index constant is bound to exactly one getter and setter pair. Giving two properties
     * the same index would make them overwrite each other, and raising an index to 40 or more
     * would fall outside the 40-slot array. Index 28 is declared further down the class, next to
     * the plain fields.
     */
    private static final int OBJ_INDICE_00 = 0;

    private static final int OBJ_INDICE_01 = 1;

    private static final int OBJ_INDICE_02 = 2;

    private static final int OBJ_INDICE_03 = 3;

    private static final int OBJ_INDICE_04 = 4;

    private static final int OBJ_INDICE_05 = 5;

    private static final int OBJ_INDICE_06 = 6;

    private static final int OBJ_INDICE_07 = 7;

    private static final int OBJ_INDICE_08 = 8;

    private static final int OBJ_INDICE_09 = 9;

    private static final int OBJ_INDICE_10 = 10;

    private static final int OBJ_INDICE_11 = 11;

    private static final int OBJ_INDICE_12 = 12;

    private static final int OBJ_INDICE_13 = 13;

    private static final int OBJ_INDICE_14 = 14;

    private static final int OBJ_INDICE_15 = 15;

    private static final int OBJ_INDICE_16 = 16;

    private static final int OBJ_INDICE_17 = 17;

    private static final int OBJ_INDICE_18 = 18;

    private static final int OBJ_INDICE_19 = 19;

    private static final int OBJ_INDICE_20 = 20;

    private static final int OBJ_INDICE_21 = 21;

    private static final int OBJ_INDICE_22 = 22;

    private static final int OBJ_INDICE_23 = 23;

    private static final int OBJ_INDICE_24 = 24;

    private static final int OBJ_INDICE_25 = 25;

    private static final int OBJ_INDICE_26 = 26;

    private static final int OBJ_INDICE_27 = 27;

    /**
     * The slots from 29 upward are the only ones whose accessors check the array length first. For
     * these slots, a stored array that is too short yields null on read and silently drops the
     * value on write, so no exception is thrown.
     */
    private static final int OBJ_INDICE_29 = 29;

    private static final int OBJ_INDICE_30 = 30;

    private static final int OBJ_INDICE_31 = 31;

    private static final int OBJ_INDICE_32 = 32;

    private static final int OBJ_INDICE_33 = 33;

    private static final int OBJ_INDICE_34 = 34;

    private static final int OBJ_INDICE_35 = 35;

    private static final int OBJ_INDICE_36 = 36;

    private static final int OBJ_INDICE_37 = 37;

    private static final int OBJ_INDICE_38 = 38;

    private static final int OBJ_INDICE_39 = 39;

    /**
     * Every constructor except the ClassInfo one allocates an array of this length. That leaves
     * indices 0 to 39 valid for a freshly built object. An array loaded by initializeContents
     * keeps whatever length it was stored with.
     */
    private static final int TAMANHO_ARRAY_OBJECT = 40;

    /**
     * Persisted as char field 6 and zeroed by clearContents. getMotivoDevolucao and
     * setMotivoDevolucao do not use this field; they read and write array slot 28.
     */
    private char motivoDevolucao;

    /**
     * A negative ODIObjectState makes ObjectStore.fetch load the persistent contents before the
     * counter is returned. On an object whose state is not negative, the in-memory value is
     * returned as it stands.
     */
    public int getQuantidadeTrocas() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.quantidadeTrocas;
    }

    /**
     * When bit value 2 of ODIObjectState is set, ObjectStore.dirty marks the object before the
     * write, so that the next flush stores the new count. No range check is made, so negative
     * counts are accepted.
     */
    public void setQuantidadeTrocas(int quantidadeTrocas) {
        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.quantidadeTrocas = quantidadeTrocas;
    }

    /**
     * Equality first needs the other object to be an ItemRegistradoExtensivel and
     * ItemRegistrado.equals to hold. When this item has no PIS/COFINS information, nothing more is
     * checked. Otherwise the other item must also carry that information, and the two keys must
     * match through Procedimentos.compara.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof ItemRegistradoExtensivel)) {
            return false;
        }
        ItemRegistradoExtensivel item = (ItemRegistradoExtensivel) obj;
        // Worked case: if this item's information is null and the other's is not, the result is
        // true whenever super.equals holds. Called the other way round, the same pair gives false,
        // because the other item's non-null information requires a non-null counterpart on this
        // item.
        return super.equals(obj) && (this.getInformacoesPisCofins() == null || (item.getInformacoesPisCofins() != null && Procedimentos.compara(this.getInformacoesPisCofins().getChave(), item.getInformacoesPisCofins().getChave())));
    }

    /**
     * @label Constroi DadoItemRegistrado
     */
    public DadoEventoTransacao getDado() {

        // The wrappers are declared up front and created only inside their null checks. A null
        // value therefore never produces an empty wrapper on the result.
        DadoString dadoNsu;
        DadoHora dadoHora;
        DadoItemTransacao dadoItem;
        DadoString dadoFormaEntrega;
        DadoString dadoFormaLeitura;
        DadoCSIBigDecimal dadoValorComissao;
        DadoChaveString dadoVendedor;
        DadoChaveInteira dadoVendedor2;
        DadoString dadoStatus;
        DadoCSIBigDecimal dadoTotalPontos;
        DadoString dadoFonteQuantidade;
        DadoCSIBigDecimal dadoValorTributado;
        DadoCSIBigDecimal dadoPercentualUtilizado;
        DadoBoolean dadoIndReescritaPreco;
        DadoChar dadoMotivoDevolucao;

        // Builds the transfer object that is returned as a DadoEventoTransacao. Each value comes
        // through its public getter, so fetch guards run first. Each value is copied into a new
        // Dado wrapper and handed to the matching setter on dados. Values that are null are
        // skipped, so their setters are never called and dados keeps its own defaults for them.
        DadoItemRegistradoPisCofins dados = new DadoItemRegistradoPisCofins();

        // The identification and time values are copied first. Each is added only when it is not
        // null.
        if (this.getNsu() != null) {
            dadoNsu = new DadoString();
            dadoNsu.setValor(this.getNsu());
            dados.setNsu(dadoNsu);
        }

        if (this.getHora() != null) {
            dadoHora = new DadoHora();
            dadoHora.setValor(this.getHora());
            dados.setHora(dadoHora);
        }

        if (this.getFormaEntrega() != null) {
            dadoFormaEntrega = new DadoString();
            dadoFormaEntrega.setValor(this.getFormaEntrega());
            dados.setFormaEntrega(dadoFormaEntrega);
        }

        if (this.getFormaLeitura() != null) {
            dadoFormaLeitura = new DadoString();
            dadoFormaLeitura.setValor(this.getFormaLeitura());
            dados.setFormaLeitura(dadoFormaLeitura);
        }

        // Commission, status, points, quantity source, taxed value and percentage follow the same
        // pattern: each gets a wrapper only when its getter returns a value.
        if (this.getValorComissao() != null) {
            dadoValorComissao = new DadoCSIBigDecimal();
            dadoValorComissao.setValor(this.getValorComissao());
            dados.setValorComissao(dadoValorComissao);
        }

        // The seller wrapper depends on the key's runtime type. A ChaveString goes into
        // DadoChaveString and a ChaveInteira into DadoChaveInteira. A null seller or any other
        // Chave subtype sets no seller at all.
        if (this.getVendedor() instanceof ChaveString) {
            dadoVendedor = new DadoChaveString();
            dadoVendedor.setValor((ChaveString) this.getVendedor());
            dados.setVendedor(dadoVendedor);
        } else if (this.getVendedor() instanceof ChaveInteira) {
            dadoVendedor2 = new DadoChaveInteira();
            dadoVendedor2.setValor((ChaveInteira) this.getVendedor());
            dados.setVendedor(dadoVendedor2);
        }

        if (this.getStatus() != null) {
            dadoStatus = new DadoString();
            dadoStatus.setValor(this.getStatus());
            dados.setStatus(dadoStatus);
        }

        if (this.getTotalPontos() != null) {
            dadoTotalPontos = new DadoCSIBigDecimal();
            dadoTotalPontos.setValor(this.getTotalPontos());
            dados.setTotalPontos(dadoTotalPontos);
        }

        if (this.getFonteQuantidade() != null) {
            dadoFonteQuantidade = new DadoString();
            dadoFonteQuantidade.setValor(this.getFonteQuantidade());
            dados.setFonteQuantidade(dadoFonteQuantidade);
        }

        if (this.getValorTributado() != null) {
            dadoValorTributado = new DadoCSIBigDecimal();
            dadoValorTributado.setValor(this.getValorTributado());
            dados.setValorTributado(dadoValorTributado);
        }

        if (this.getPercentualUtilizado() != null) {
            dadoPercentualUtilizado = new DadoCSIBigDecimal();
            dadoPercentualUtilizado.setValor(this.getPercentualUtilizado());
            dados.setPercentualUtilizado(dadoPercentualUtilizado);
        }

        // The price-rewrite flag is a primitive boolean, so this wrapper is always created and
        // set, even when the flag is false.
        dadoIndReescritaPreco = new DadoBoolean();
        dadoIndReescritaPreco.setValor(this.getIndReescritaPreco());
        dados.setIndReescritaPreco(dadoIndReescritaPreco);

        // The return reason is always set, because getMotivoDevolucao never returns null. It reads
        // array slot 28 and yields the char value 160 when that slot is empty.
        dadoMotivoDevolucao = new DadoChar();
        dadoMotivoDevolucao.setValor(this.getMotivoDevolucao());
        dados.setMotivoDevolucao(dadoMotivoDevolucao);

        // The item's own getDado builds its transfer object, and the cast to DadoItemTransacao
        // fails with ClassCastException if that object is of another type.
        if (this.getItem() != null) {
            dadoItem = (DadoItemTransacao) this.getItem().getDado();
            dados.setItem(dadoItem);
        }
        // The PIS/COFINS block is added only when the information object exists. Inside it, each
        // rate, message code, mark and value is null-checked separately. An information object
        // with only getValorPis set therefore contributes a single field.
        if (this.getInformacoesPisCofins() != null) {
            DadoCSIBigDecimal dadoAliquotaCofins;
            DadoCSIBigDecimal dadoAliquotaPis;
            DadoString codMsgCofins;
            DadoString codMsgPis;
            DadoString dadoMarcaItem;
            DadoCSIBigDecimal dadoValorCofins;
            DadoCSIBigDecimal dadoValorPis;
            DadoCSIBigDecimal dadoValorProduto;

            if (this.getInformacoesPisCofins().getAliquotaCofins() != null) {
                dadoAliquotaCofins = new DadoCSIBigDecimal();
                dadoAliquotaCofins.setValor(this.getInformacoesPisCofins().getAliquotaCofins());
                dados.setAliquotaCofins(dadoAliquotaCofins);
            }
            if (this.getInformacoesPisCofins().getAliquotaPis() != null) {
                dadoAliquotaPis = new DadoCSIBigDecimal();
                dadoAliquotaPis.setValor(this.getInformacoesPisCofins().getAliquotaPis());
                dados.setAliquotaPis(dadoAliquotaPis);
            }
            if (this.getInformacoesPisCofins().getCodigoMsgCofins() != null) {
                codMsgCofins = new DadoString();
                codMsgCofins.setValor(this.getInformacoesPisCofins().getCodigoMsgCofins());
                dados.setCodigoMensagemCofins(codMsgCofins);
            }
            if (this.getInformacoesPisCofins().getCodigoMsgPis() != null) {
                codMsgPis = new DadoString();
                codMsgPis.setValor(this.getInformacoesPisCofins().getCodigoMsgPis());
                dados.setCodigoMensagemPis(codMsgPis);
            }
            if (this.getInformacoesPisCofins().getMarcaItem() != null) {
                dadoMarcaItem = new DadoString();
                dadoMarcaItem.setValor(this.getInformacoesPisCofins().getMarcaItem());
                dados.setMarcaItem(dadoMarcaItem);
            }
            if (this.getInformacoesPisCofins().getValorCofins() != null) {
                dadoValorCofins = new DadoCSIBigDecimal();
                dadoValorCofins.setValor(this.getInformacoesPisCofins().getValorCofins());
                dados.setValorCofins(dadoValorCofins);
            }
            if (this.getInformacoesPisCofins().getValorPis() != null) {
                dadoValorPis = new DadoCSIBigDecimal();
                dadoValorPis.setValor(this.getInformacoesPisCofins().getValorPis());
                dados.setValorPis(dadoValorPis);
            }
            if (this.getInformacoesPisCofins().getValorProduto() != null) {
                dadoValorProduto = new DadoCSIBigDecimal();
                dadoValorProduto.setValor(this.getInformacoesPisCofins().getValorProduto());
                dados.setValorProduto(dadoValorProduto);
            }
        }
        // The caller receives the concrete DadoItemRegistradoPisCofins through its
        // DadoEventoTransacao supertype.
        return dados;
    }

    /**
     * Builds an extended item from an existing ItemRegistrado plus PIS/COFINS information. The
     * constructor copies the base values through the superclass constructor and then copies the
     * seller. It also declares ExcecaoUsuarioInvalido, which the seller-copying setVendedor call
     * can raise. The source item is only read and keeps its own state.
     */
    public ItemRegistradoExtensivel(ItemRegistrado item, InformacoesPisCofins infoPisCofins)
            throws ExcecaoStringInvalido, ExcecaoHoraInvalida, ExcecaoItemInvalido,
            ExcecaoFonteQuantidadeInvalida, ExcecaoFormaLeituraInvalida, ExcecaoUsuarioInvalido {

        // The argument order must match the superclass constructor's parameter order: nsu, hora,
        // formaLeitura, formaEntrega, fonteQuantidade, totalPontos, valorTributado,
        // percentualUtilizado, item, indReescritaPreco. Any validation exceptions declared by that
        // constructor propagate out of this one.
        super(item.getNsu(), item.getHora(), item.getFormaLeitura(), item.getFormaEntrega(), item
                .getFonteQuantidade(), item.getTotalPontos(), item.getValorTributado(), item
                .getPercentualUtilizado(), item.getItem(), item.getIndReescritaPreco());

        // The seller is copied only when one exists, so a source item without a seller yields an
        // item without one, and setVendedor is not called with null.
        if (item.getVendedor() != null) {
            this.setVendedor(item.getVendedor());
        }
        // infoPisCofins may be null; getDado and equals both handle a null value. The array is
        // allocated last, so any exception thrown above leaves no partly built object for the
        // caller.
        this.setInformacoesPisCofins(infoPisCofins);
        this.atributosObject = new Object[ItemRegistradoExtensivel.TAMANHO_ARRAY_OBJECT];
    }

    /**
     * Triggers a load of the persistent contents when ODIObjectState is negative, so the reference
     * returned reflects the stored object.
     */
    public InformacoesPisCofins getInformacoesPisCofins() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.informacoesPisCofins;
    }

    /**
     * Marks the object dirty when bit value 2 of ODIObjectState is set, so that flushContents
     * writes the new reference as class field 2. Null is accepted and clears the information.
     */
    public void setInformacoesPisCofins(InformacoesPisCofins newInformacoesPisCofins) {
        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.informacoesPisCofins = newInformacoesPisCofins;
    }

    /**
     * Leaves every inherited and named field at its default and only allocates the 40-slot array,
     * so any array accessor can be called right away.
     */
    public ItemRegistradoExtensivel() {
        this.atributosObject = new Object[ItemRegistradoExtensivel.TAMANHO_ARRAY_OBJECT];
    }

    /**
     * Passes all validated values to the superclass constructor, which may throw the listed
     * validation exceptions. It sets no seller and no PIS/COFINS information, and then allocates
     * the attribute array.
     */
    public ItemRegistradoExtensivel(String nsu, Hora hora, String formaLeitura,
            String formaEntrega, String fonte, CSIBigDecimal pontos, CSIBigDecimal valorTrib,
            CSIBigDecimal percTrib, ItemTransacao item, boolean indicador)
            throws ExcecaoStringInvalido, ExcecaoHoraInvalida, ExcecaoItemInvalido,
            ExcecaoFonteQuantidadeInvalida, ExcecaoFormaLeituraInvalida {
        super(nsu, hora, formaLeitura, formaEntrega, fonte, pontos, valorTrib, percTrib, item,
                indicador);
        this.atributosObject = new Object[ItemRegistradoExtensivel.TAMANHO_ARRAY_OBJECT];
    }

    /**
     * Same as the constructor above, but hands the seller key to the superclass constructor. That
     * is why this one also declares ExcecaoUsuarioInvalido.
     */
    public ItemRegistradoExtensivel(String nsu, Hora hora, String formaLeitura,
            String formaEntrega, String fonte, CSIBigDecimal pontos, CSIBigDecimal valorTrib,
            CSIBigDecimal percTrib, ItemTransacao item, boolean indicador, Chave vendedor)
            throws ExcecaoStringInvalido, ExcecaoHoraInvalida, ExcecaoItemInvalido,
            ExcecaoFonteQuantidadeInvalida, ExcecaoFormaLeituraInvalida, ExcecaoUsuarioInvalido {
        super(nsu, hora, formaLeitura, formaEntrega, fonte, pontos, valorTrib, percTrib, item,
                indicador, vendedor);
        this.atributosObject = new Object[ItemRegistradoExtensivel.TAMANHO_ARRAY_OBJECT];
    }

    /**
     * Reads slot 1 as a CSIBigDecimal. Like every slot getter from index 0 to 28, it makes no
     * length or null check. It therefore needs atributosObject to be set and to hold at least
     * index + 1 elements.
     */
    public CSIBigDecimal getAliqIcmsRed() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // The array is a separate persistent object. Loading this item gives a reference to it,
        // but the array's elements are loaded only by the second ObjectStore.fetch on the array
        // itself.
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_01]);
    }

    /**
     * Reads slot 0 as a CSIBigDecimal, after loading both this object and the array's contents.
     */
    public CSIBigDecimal getAliqIcmsSub() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_00]);
    }

    /**
     * Reads slot 8 as a CSIBigDecimal.
     */
    public CSIBigDecimal getAliqIcmsSubF() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_08]);
    }

    /**
     * Reads slot 23 as a String; a non-String value in that slot throws ClassCastException.
     */
    public String getCodKit() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((String) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_23]);
    }

    /**
     * Reads slot 25 as a String.
     */
    public String getCodNatOper() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;
        ObjectStore.fetch(atributosObject);
        return ((String) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_25]);
    }

    /**
     * Reads slot 27 as a String.
     */
    public String getCodPaiProduto() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;
        ObjectStore.fetch(atributosObject);
        return ((String) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_27]);
    }

    /**
     * Reads slot 29, the first slot guarded by a length check. A null array or a shorter one
     * returns null instead of throwing.
     */
    public CSIBigDecimal getValorImpostoMedio() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Worked case: a stored array of length 29 gives 29 - 1 = 28, which is less than 29, so
        // null is returned. With length 40, 39 is not less than 29, and the slot is fetched and
        // read.
        if (this.atributosObject == null || this.atributosObject.length - 1 < OBJ_INDICE_29) {
            return null;
        } else {
            Object[] atributosObject = this.atributosObject;

            ObjectStore.fetch(atributosObject);

            return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_29]);
        }
    }

    /**
     * Reads slot 15 as a String.
     */
    public String getCodPromocao() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((String) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_15]);
    }

    /**
     * Reads slot 7 as a String.
     */
    public String getCodSituacaoProd() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;
        ObjectStore.fetch(atributosObject);
        return ((String) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_07]);
    }

    /**
     * Reads slot 26 as a String.
     */
    public String getCodTribFiscal() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;
        ObjectStore.fetch(atributosObject);
        return ((String) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_26]);
    }

    /**
     * Reads slot 2 as a CSIBigDecimal.
     */
    public CSIBigDecimal getDescPercentual() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_02]);
    }

    /**
     * Reads slot 14 as a CSIBigDecimal.
     */
    public CSIBigDecimal getDescRateado() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_14]);
    }

    /**
     * Reads slot 5 as a CSIBigDecimal.
     */
    public CSIBigDecimal getPrecoUnitLiquido() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_05]);
    }

    /**
     * Reads slot 4 as a CSIBigDecimal.
     */
    public CSIBigDecimal getQtdeDevolvida() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_04]);
    }

    /**
     * Reads slot 9 as a CSIBigDecimal.
     */
    public CSIBigDecimal getValorBaseIcms() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_09]);
    }

    /**
     * Reads slot 16 as a CSIBigDecimal.
     */
    public CSIBigDecimal getValorBaseIcmsF() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_16]);
    }

    /**
     * Reads slot 13 as a CSIBigDecimal.
     */
    public CSIBigDecimal getValorBaseIcmsSub() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_13]);
    }

    /**
     * Reads slot 21 as a CSIBigDecimal.
     */
    public CSIBigDecimal getValorBaseIcmsSubF() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_21]);
    }

    /**
     * Reads slot 20 as a CSIBigDecimal.
     */
    public CSIBigDecimal getValorIcmsF() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_20]);
    }

    /**
     * Reads slot 22 as a CSIBigDecimal.
     */
    public CSIBigDecimal getValorIcmsRetF() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_22]);
    }

    /**
     * Reads slot 10 as a CSIBigDecimal.
     */
    public CSIBigDecimal getValorIsento() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_10]);
    }

    /**
     * Reads slot 17 as a CSIBigDecimal.
     */
    public CSIBigDecimal getValorIsentoF() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_17]);
    }

    /**
     * Reads slot 24 as a CSIBigDecimal.
     */
    public CSIBigDecimal getValorIss() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_24]);
    }

    /**
     * Reads slot 3 as a CSIBigDecimal.
     */
    public CSIBigDecimal getValorJuros() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_03]);
    }

    /**
     * Reads slot 11 as a CSIBigDecimal.
     */
    public CSIBigDecimal getValorNaoTrib() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_11]);
    }

    /**
     * Reads slot 18 as a CSIBigDecimal.
     */
    public CSIBigDecimal getValorNaoTribF() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_18]);
    }

    /**
     * Reads slot 12 as a CSIBigDecimal.
     */
    public CSIBigDecimal getValorOutDesp() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_12]);
    }

    /**
     * Reads slot 19 as a CSIBigDecimal.
     */
    public CSIBigDecimal getValorOutDespF() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_19]);
    }

    /**
     * Reads slot 6 as a CSIBigDecimal.
     */
    public CSIBigDecimal getValorSupInf() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_06]);
    }

    /**
     * Returns the return reason stored as a Character in slot 28, not the char field
     * motivoDevolucao. It never returns a missing value: an empty slot maps to the char value 160.
     * getDado relies on this when it always sets the reason.
     */
    public char getMotivoDevolucao() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.fetch(atributosObject);

        char charValue;
        // The slot is tested for null before unboxing, because calling charValue on an empty slot
        // would throw NullPointerException. The array reference is read and fetched again inside
        // the branch before the Character is unboxed.
        if (atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_28] != null) {
            atributosObject = this.atributosObject;
            ObjectStore.fetch(atributosObject);
            charValue = ((Character) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_28])
                    .charValue();
        } else {
            // Fallback for a slot that was never set, for example on a new item: the result is the
            // char whose code is 160.
            charValue = new Character((char) 160).charValue();
        }

        return charValue;
    }

    /**
     * The setter pattern for every slot from 0 to 28 is the same. It loads this object if
     * ODIObjectState is negative, so the atributosObject reference is current. It then marks the
     * array, not this object, as dirty, because the write changes the array's elements and leaves
     * this object's field untouched.
     */
    public void setAliqIcmsRed(CSIBigDecimal newAliqIcmsRed) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        // Dirtying the array before the assignment is what makes the new element part of the next
        // flush of the array.
        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_01] = (Object) newAliqIcmsRed;
    }

    /**
     * Stores the value in slot 0; null is accepted and empties the slot.
     */
    public void setAliqIcmsSub(CSIBigDecimal newAliqIcmsSub) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_00] = (Object) newAliqIcmsSub;
    }

    /**
     * Stores the value in slot 8.
     */
    public void setAliqIcmsSubF(CSIBigDecimal newAliqIcmsSubF) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_08] = (Object) newAliqIcmsSubF;
    }

    /**
     * Stores the code in slot 23, where getCodKit expects a String.
     */
    public void setCodKit(String newCodKit) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_23] = (Object) newCodKit;
    }

    /**
     * Stores the code in slot 25.
     */
    public void setCodNatOper(String newCodNatOper) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_25] = (Object) newCodNatOper;
    }

    /**
     * Stores the code in slot 27.
     */
    public void setCodPaiProduto(String newCodPaiProduto) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_27] = (Object) newCodPaiProduto;
    }

    /**
     * Guarded write to slot 29. If the array holds fewer than 30 elements, the value is dropped
     * without an error, and a later read returns null. With the 40-slot array from a constructor,
     * 40 >= 30 and the write goes through.
     */
    public void setValorImpostoMedio(CSIBigDecimal valorImpostoMedio) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (this.atributosObject.length >= OBJ_INDICE_29 + 1) {
            Object[] atributosObject = this.atributosObject;
            ObjectStore.dirty(atributosObject);
            atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_29] = (Object) valorImpostoMedio;
        }
    }

    /**
     * Stores the code in slot 15.
     */
    public void setCodPromocao(String newCodPromocao) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_15] = (Object) newCodPromocao;
    }

    /**
     * Stores the code in slot 7.
     */
    public void setCodSituacaoProd(String newCodSituacaoProd) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;
        ObjectStore.dirty(atributosObject);
        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_07] = (Object) newCodSituacaoProd;
    }

    /**
     * Stores the code in slot 26.
     */
    public void setCodTribFiscal(String newCodTribFiscal) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;
        ObjectStore.dirty(atributosObject);
        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_26] = (Object) newCodTribFiscal;
    }

    /**
     * Stores the value in slot 2.
     */
    public void setDescPercentual(CSIBigDecimal newDescPercentual) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_02] = (Object) newDescPercentual;
    }

    /**
     * Stores the value in slot 14.
     */
    public void setDescRateado(CSIBigDecimal newDescRateado) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_14] = (Object) newDescRateado;
    }

    /**
     * Stores the value in slot 5.
     */
    public void setPrecoUnitLiquido(CSIBigDecimal newPrecoUnitLiquido) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_05] = (Object) newPrecoUnitLiquido;
    }

    /**
     * Stores the value in slot 4.
     */
    public void setQtdeDevolvida(CSIBigDecimal newQtdeDevolvida) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_04] = (Object) newQtdeDevolvida;
    }

    /**
     * Stores the value in slot 9.
     */
    public void setValorBaseIcms(CSIBigDecimal newValorBaseIcms) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_09] = (Object) newValorBaseIcms;
    }

    /**
     * Stores the value in slot 16.
     */
    public void setValorBaseIcmsF(CSIBigDecimal newValorBaseIcmsF) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_16] = (Object) newValorBaseIcmsF;
    }

    /**
     * Stores the value in slot 13.
     */
    public void setValorBaseIcmsSub(CSIBigDecimal newValorBaseIcmsSub) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_13] = (Object) newValorBaseIcmsSub;
    }

    /**
     * Stores the value in slot 21.
     */
    public void setValorBaseIcmsSubF(CSIBigDecimal newValorBaseIcmsSubF) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_21] = (Object) newValorBaseIcmsSubF;
    }

    /**
     * Stores the value in slot 20.
     */
    public void setValorIcmsF(CSIBigDecimal newValorIcmsF) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_20] = (Object) newValorIcmsF;
    }

    /**
     * Stores the value in slot 22.
     */
    public void setValorIcmsRetF(CSIBigDecimal newValorIcmsRetF) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_22] = (Object) newValorIcmsRetF;
    }

    /**
     * Stores the value in slot 10.
     */
    public void setValorIsento(CSIBigDecimal newValorIsento) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_10] = (Object) newValorIsento;
    }

    /**
     * Stores the value in slot 17.
     */
    public void setValorIsentoF(CSIBigDecimal newValorIsentoF) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_17] = (Object) newValorIsentoF;
    }

    /**
     * Stores the value in slot 24.
     */
    public void setValorIss(CSIBigDecimal newValorIss) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_24] = (Object) newValorIss;
    }

    /**
     * Stores the value in slot 3.
     */
    public void setValorJuros(CSIBigDecimal newValorJuros) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_03] = (Object) newValorJuros;
    }

    /**
     * Stores the value in slot 11.
     */
    public void setValorNaoTrib(CSIBigDecimal newValorNaoTrib) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_11] = (Object) newValorNaoTrib;
    }

    /**
     * Stores the value in slot 18.
     */
    public void setValorNaoTribF(CSIBigDecimal newValorNaoTribF) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_18] = (Object) newValorNaoTribF;
    }

    /**
     * Stores the value in slot 12.
     */
    public void setValorOutDesp(CSIBigDecimal newValorOutDesp) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_12] = (Object) newValorOutDesp;
    }

    /**
     * Stores the value in slot 19.
     */
    public void setValorOutDespF(CSIBigDecimal newValorOutDespF) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_19] = (Object) newValorOutDespF;
    }

    /**
     * Stores the value in slot 6.
     */
    public void setValorSupInf(CSIBigDecimal newValorSupInf) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_06] = (Object) newValorSupInf;
    }

    /**
     * The named fields from cmup to vlOutDesp are persisted as fields 7 to 24, in the order in
     * which they are declared here. Unlike the slot properties, they are written straight into
     * this object, so their setters dirty this object itself.
     */
    private CSIBigDecimal cmup;

    private int codDespMontag;

    private int codEmbal;

    private int codNatopCompl;

    private int codNatopdif;

    private int codNatopDifCompl;

    private CSIBigDecimal cubagem;

    private CSIBigDecimal cue;

    private int local;

    private CSIBigDecimal medger;

    private CSIBigDecimal porCipi;

    private CSIBigDecimal qtdConsig;

    private String tpDepos;

    private int tpNota;

    private CSIBigDecimal vlDespaces;

    private CSIBigDecimal vlIpi;

    private CSIBigDecimal vlMontagem;

    private CSIBigDecimal vlOutDesp;

    /**
     * Slot used for the return reason, boxed as a Character by setMotivoDevolucao.
     */
    private static final int OBJ_INDICE_28 = 28;

    /**
     * Looked up once by the class's fully qualified name. initializeContents and flushContents
     * pass it with each field number so that the GenericObject resolves the fields of this class
     * rather than those of a superclass.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo
            .get("com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel");

    /**
     * @return Returns the cmup.
     */
    public CSIBigDecimal getCmup() {
        // Like every named-field getter below, it loads the persistent contents first when
        // ODIObjectState is negative and then returns the in-memory value. CSIBigDecimal fields
        // may be null; int fields are 0 until set.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return cmup;
    }

    /**
     * @return Returns the codDespMontag.
     */
    public int getCodDespMontag() {
        // Reads an int persisted as field 8; it is 0 on a new or cleared object.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codDespMontag;
    }

    /**
     * @return Returns the codEmbal.
     */
    public int getCodEmbal() {
        // Reads an int persisted as field 9.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codEmbal;
    }

    /**
     * @return Returns the codNatopCompl.
     */
    public int getCodNatopCompl() {
        // Reads an int persisted as field 10.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codNatopCompl;
    }

    /**
     * @return Returns the codNatopdif.
     */
    public int getCodNatopdif() {
        // Reads an int persisted as field 11.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codNatopdif;
    }

    /**
     * @return Returns the codNatopDifCompl.
     */
    public int getCodNatopDifCompl() {
        // Reads an int persisted as field 12.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codNatopDifCompl;
    }

    /**
     * @return Returns the cubagem.
     */
    public CSIBigDecimal getCubagem() {
        // Returns the value persisted as class field 13; null when never set.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return cubagem;
    }

    /**
     * @return Returns the cue.
     */
    public CSIBigDecimal getCue() {
        // Returns the value persisted as class field 14.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return cue;
    }

    /**
     * @return Returns the local.
     */
    public int getLocal() {
        // Reads an int persisted as field 15.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return local;
    }

    /**
     * @return Returns the medger.
     */
    public CSIBigDecimal getMedger() {
        // Returns the value persisted as class field 16.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return medger;
    }

    /**
     * @return Returns the porCipi.
     */
    public CSIBigDecimal getPorCipi() {
        // Returns the value persisted as class field 17.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return porCipi;
    }

    /**
     * @return Returns the qtdConsig.
     */
    public CSIBigDecimal getQtdConsig() {
        // Returns the value persisted as class field 18.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return qtdConsig;
    }

    /**
     * @return Returns the tpDepos.
     */
    public String getTpDepos() {
        // Returns the String persisted as field 19.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return tpDepos;
    }

    /**
     * @return Returns the tpNota.
     */
    public int getTpNota() {
        // Reads an int persisted as field 20.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return tpNota;
    }

    /**
     * @return Returns the vlDespaces.
     */
    public CSIBigDecimal getVlDespaces() {
        // Returns the value persisted as class field 21.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return vlDespaces;
    }

    /**
     * @return Returns the vlIpi.
     */
    public CSIBigDecimal getVlIpi() {
        // Returns the value persisted as class field 22.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return vlIpi;
    }

    /**
     * @return Returns the vlMontagem.
     */
    public CSIBigDecimal getVlMontagem() {
        // Returns the value persisted as class field 23.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return vlMontagem;
    }

    /**
     * @return Returns the vlOutDesp.
     */
    public CSIBigDecimal getVlOutDesp() {
        // Returns the value persisted as class field 24. This field is separate from array slot
        // 12, which getValorOutDesp reads.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return vlOutDesp;
    }

    /**
     * @param valor
     *            The cmup to set.
     */
    public void setCmup(CSIBigDecimal valor) {
        // Like every named-field setter below, it calls ObjectStore.dirty on this object only when
        // bit value 2 of ODIObjectState is set. Without that call, the change would not be written
        // by the next flushContents.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.cmup = valor;
    }

    /**
     * @param valor
     *            The codDespMontag to set.
     */
    public void setCodDespMontag(int valor) {
        // Any int is accepted; there is no range check.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.codDespMontag = valor;
    }

    /**
     * @param valor
     *            The codEmbal to set.
     */
    public void setCodEmbal(int valor) {
        // Any int is accepted.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.codEmbal = valor;
    }

    /**
     * @param valor
     *            The codNatopCompl to set.
     */
    public void setCodNatopCompl(int valor) {
        // Any int is accepted.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.codNatopCompl = valor;
    }

    /**
     * @param valor
     *            The codNatopdif to set.
     */
    public void setCodNatopdif(int valor) {
        // Any int is accepted.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.codNatopdif = valor;
    }

    /**
     * @param valor
     *            The codNatopDifCompl to set.
     */
    public void setCodNatopDifCompl(int valor) {
        // Any int is accepted.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.codNatopDifCompl = valor;
    }

    /**
     * @param valor
     *            The cubagem to set.
     */
    public void setCubagem(CSIBigDecimal valor) {
        // Null is accepted and is flushed as an empty class field.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.cubagem = valor;
    }

    /**
     * @param valor
     *            The cue to set.
     */
    public void setCue(CSIBigDecimal valor) {
        // Null is accepted.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.cue = valor;
    }

    /**
     * @param valor
     *            The local to set.
     */
    public void setLocal(int valor) {
        // Any int is accepted.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.local = valor;
    }

    /**
     * @param valor
     *            The medger to set.
     */
    public void setMedger(CSIBigDecimal valor) {
        // Null is accepted.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.medger = valor;
    }

    /**
     * @param valor
     *            The porCipi to set.
     */
    public void setPorCipi(CSIBigDecimal valor) {
        // Null is accepted.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.porCipi = valor;
    }

    /**
     * @param valor
     *            The qtdConsig to set.
     */
    public void setQtdConsig(CSIBigDecimal valor) {
        // Null is accepted.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.qtdConsig = valor;
    }

    /**
     * @param valor
     *            The tpDepos to set.
     */
    public void setTpDepos(String valor) {
        // Null is accepted and is flushed through setStringField.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.tpDepos = valor;
    }

    /**
     * @param valor
     *            The tpNota to set.
     */
    public void setTpNota(int valor) {
        // Any int is accepted.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.tpNota = valor;
    }

    /**
     * @param valor
     *            The vlDespaces to set.
     */
    public void setVlDespaces(CSIBigDecimal valor) {
        // Null is accepted.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.vlDespaces = valor;
    }

    /**
     * @param valor
     *            The vlIpi to set.
     */
    public void setVlIpi(CSIBigDecimal valor) {
        // Null is accepted.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.vlIpi = valor;
    }

    /**
     * @param valor
     *            The vlMontagem to set.
     */
    public void setVlMontagem(CSIBigDecimal valor) {
        // Null is accepted.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.vlMontagem = valor;
    }

    /**
     * @param valor
     *            The vlOutDesp to set.
     */
    public void setVlOutDesp(CSIBigDecimal valor) {
        // Null is accepted. This writes the named field, not array slot 12.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.vlOutDesp = valor;
    }

    /**
     * Boxes the char into a Character in slot 28, after dirtying the array. Once this has been
     * called, the 160 fallback in getMotivoDevolucao no longer applies, even when the stored char
     * is itself 160.
     */
    public void setMotivoDevolucao(char newMotivoDevolucao) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] atributosObject = this.atributosObject;

        ObjectStore.dirty(atributosObject);

        atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_28] = new Character(
                newMotivoDevolucao);
    }

    /**
     * Guarded read of slot 30. It returns null for a null array or for one with 30 or fewer
     * elements, for example length 30, where 29 < 30.
     */
    public CSIBigDecimal getValorImpostoMedioFederal() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (this.atributosObject == null
                || this.atributosObject.length - 1 < OBJ_INDICE_30) {
            return null;
        } else {
            Object[] atributosObject = this.atributosObject;

            ObjectStore.fetch(atributosObject);

            return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_30]);
        }
    }

    /**
     * Writes slot 30 only when the array holds at least 31 elements; otherwise the value is
     * dropped and the method returns normally.
     */
    public void setValorImpostoMedioFederal(CSIBigDecimal newValor) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (this.atributosObject.length >= OBJ_INDICE_30 + 1) {
            Object[] atributosObject = this.atributosObject;

            ObjectStore.dirty(atributosObject);

            atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_30] = (Object) newValor;
        }
    }

    /**
     * Guarded read of slot 31; it returns null when the array is null or has at most 31 elements.
     */
    public CSIBigDecimal getPercentualImpostoMedioFederal() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (this.atributosObject == null
                || this.atributosObject.length - 1 < OBJ_INDICE_31) {
            return null;
        } else {
            Object[] atributosObject = this.atributosObject;

            ObjectStore.fetch(atributosObject);

            return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_31]);
        }
    }

    /**
     * Writes slot 31 only when the array has at least 32 elements.
     */
    public void setPercentualImpostoMedioFederal(CSIBigDecimal newValor) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (this.atributosObject.length >= OBJ_INDICE_31 + 1) {
            Object[] atributosObject = this.atributosObject;

            ObjectStore.dirty(atributosObject);

            atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_31] = (Object) newValor;
        }
    }

    /**
     * Guarded read of slot 32; it returns null when the array is null or has at most 32 elements.
     */
    public CSIBigDecimal getValorImpostoMedioEstadual() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (this.atributosObject == null
                || this.atributosObject.length - 1 < OBJ_INDICE_32) {
            return null;
        } else {
            Object[] atributosObject = this.atributosObject;

            ObjectStore.fetch(atributosObject);

            return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_32]);
        }
    }

    /**
     * Writes slot 32 only when the array has at least 33 elements.
     */
    public void setValorImpostoMedioEstadual(CSIBigDecimal newValor) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (this.atributosObject.length >= OBJ_INDICE_32 + 1) {
            Object[] atributosObject = this.atributosObject;

            ObjectStore.dirty(atributosObject);

            atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_32] = (Object) newValor;
        }
    }

    /**
     * Guarded read of slot 33; it returns null when the array is null or has at most 33 elements.
     */
    public CSIBigDecimal getPercentualImpostoMedioEstadual() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (this.atributosObject == null
                || this.atributosObject.length - 1 < OBJ_INDICE_33) {
            return null;
        } else {
            Object[] atributosObject = this.atributosObject;

            ObjectStore.fetch(atributosObject);

            return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_33]);
        }
    }

    /**
     * Writes slot 33 only when the array has at least 34 elements.
     */
    public void setPercentualImpostoMedioEstadual(CSIBigDecimal newValor) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (this.atributosObject.length >= OBJ_INDICE_33 + 1) {
            Object[] atributosObject = this.atributosObject;

            ObjectStore.dirty(atributosObject);

            atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_33] = (Object) newValor;
        }
    }

    /**
     * Guarded read of slot 34; it returns null when the array is null or has at most 34 elements.
     */
    public CSIBigDecimal getValorImpostoMedioMunicipal() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (this.atributosObject == null
                || this.atributosObject.length - 1 < OBJ_INDICE_34) {
            return null;
        } else {
            Object[] atributosObject = this.atributosObject;

            ObjectStore.fetch(atributosObject);

            return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_34]);
        }
    }

    /**
     * Writes slot 34 only when the array has at least 35 elements.
     */
    public void setValorImpostoMedioMunicipal(CSIBigDecimal newValor) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (this.atributosObject.length >= OBJ_INDICE_34 + 1) {
            Object[] atributosObject = this.atributosObject;

            ObjectStore.dirty(atributosObject);

            atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_34] = (Object) newValor;
        }
    }

    /**
     * Guarded read of slot 35; it returns null when the array is null or has at most 35 elements.
     */
    public CSIBigDecimal getPercentualImpostoMedioMunicipal() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (this.atributosObject == null
                || this.atributosObject.length - 1 < OBJ_INDICE_35) {
            return null;
        } else {
            Object[] atributosObject = this.atributosObject;

            ObjectStore.fetch(atributosObject);

            return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_35]);
        }
    }

    /**
     * Writes slot 35 only when the array has at least 36 elements.
     */
    public void setPercentualImpostoMedioMunicipal(CSIBigDecimal newValor) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (this.atributosObject.length >= OBJ_INDICE_35 + 1) {
            Object[] atributosObject = this.atributosObject;

            ObjectStore.dirty(atributosObject);

            atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_35] = (Object) newValor;
        }
    }

    /**
     * Reads slot 36 of this item's own array. This is independent of
     * InformacoesPisCofins.getValorPis, which getDado uses instead. It returns null when the array
     * is null or has at most 36 elements.
     */
    public CSIBigDecimal getValorPis() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (this.atributosObject == null
                || this.atributosObject.length - 1 < OBJ_INDICE_36) {
            return null;
        } else {
            Object[] atributosObject = this.atributosObject;

            ObjectStore.fetch(atributosObject);

            return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_36]);
        }
    }

    /**
     * Writes slot 36 only when the array has at least 37 elements. The value given to the
     * PIS/COFINS information object is not affected.
     */
    public void setValorPis(CSIBigDecimal newValor) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (this.atributosObject.length >= OBJ_INDICE_36 + 1) {
            Object[] atributosObject = this.atributosObject;

            ObjectStore.dirty(atributosObject);

            atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_36] = (Object) newValor;
        }
    }

    /**
     * Reads slot 37 of this item's array, separate from the value held by the PIS/COFINS
     * information object. It returns null for a null array or one with at most 37 elements.
     */
    public CSIBigDecimal getValorCofins() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (this.atributosObject == null
                || this.atributosObject.length - 1 < OBJ_INDICE_37) {
            return null;
        } else {
            Object[] atributosObject = this.atributosObject;

            ObjectStore.fetch(atributosObject);

            return ((CSIBigDecimal) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_37]);
        }
    }

    /**
     * Writes slot 37 only when the array has at least 38 elements.
     */
    public void setValorCofins(CSIBigDecimal newValor) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (this.atributosObject.length >= OBJ_INDICE_37 + 1) {
            Object[] atributosObject = this.atributosObject;

            ObjectStore.dirty(atributosObject);

            atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_37] = (Object) newValor;
        }
    }

    /**
     * Reads slot 38 as an Integer, so a stored value of another type throws ClassCastException. It
     * returns null for a null array or one with at most 38 elements, for example length 38, where
     * 37 < 38.
     */
    public Integer getIndicadorConsultaWebService() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (this.atributosObject == null
                || this.atributosObject.length - 1 < OBJ_INDICE_38) {
            return null;
        } else {
            Object[] atributosObject = this.atributosObject;

            ObjectStore.fetch(atributosObject);

            return ((Integer) atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_38]);
        }
    }

    /**
     * Writes slot 38 only when the array has at least 39 elements; the 40-slot array from any
     * constructor passes, because 40 >= 39.
     */
    public void setIndicadorConsultaWebService(Integer newValor) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (this.atributosObject.length >= OBJ_INDICE_38 + 1) {
            Object[] atributosObject = this.atributosObject;

            ObjectStore.dirty(atributosObject);

            atributosObject[ItemRegistradoExtensivel.OBJ_INDICE_38] = (Object) newValor;
        }
    }

    /**
     * Fills this object's fields from the store's GenericObject, using field numbers 1 to 24
     * resolved against this class's ClassInfo. The arrays arrive as references whose elements are
     * loaded later by the slot getters' ObjectStore.fetch calls. The numbers here must match those
     * in flushContents one for one; otherwise values would be read into the wrong fields.
     */
    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = ItemRegistradoExtensivel.myOdiClassInfoInstance;

        this.quantidadeTrocas = object
                .getIntField(1, myOdiClassInfoInstance);
        this.informacoesPisCofins = (InformacoesPisCofins) object
                .getClassField(2, myOdiClassInfoInstance);
        this.atributosBoolean = (boolean[]) object
                .getArrayField(3, myOdiClassInfoInstance);
        this.atributosLong = (long[]) object
                .getArrayField(4, myOdiClassInfoInstance);
        this.atributosObject = (Object[]) object
                .getArrayField(5, myOdiClassInfoInstance);
        this.motivoDevolucao = object
                .getCharField(6, myOdiClassInfoInstance);
        this.cmup = (CSIBigDecimal) object
                .getClassField(7, myOdiClassInfoInstance);
        this.codDespMontag = object
                .getIntField(8, myOdiClassInfoInstance);
        this.codEmbal = object
                .getIntField(9, myOdiClassInfoInstance);
        this.codNatopCompl = object
                .getIntField(10, myOdiClassInfoInstance);
        this.codNatopdif = object
                .getIntField(11, myOdiClassInfoInstance);
        this.codNatopDifCompl = object
                .getIntField(12, myOdiClassInfoInstance);
        this.cubagem = (CSIBigDecimal) object
                .getClassField(13, myOdiClassInfoInstance);
        this.cue = (CSIBigDecimal) object
                .getClassField(14, myOdiClassInfoInstance);
        this.local = object
                .getIntField(15, myOdiClassInfoInstance);
        this.medger = (CSIBigDecimal) object
                .getClassField(16, myOdiClassInfoInstance);
        this.porCipi = (CSIBigDecimal) object
                .getClassField(17, myOdiClassInfoInstance);
        this.qtdConsig = (CSIBigDecimal) object
                .getClassField(18, myOdiClassInfoInstance);
        this.tpDepos = object
                .getStringField(19, myOdiClassInfoInstance);
        this.tpNota = object
                .getIntField(20, myOdiClassInfoInstance);
        this.vlDespaces = (CSIBigDecimal) object
                .getClassField(21, myOdiClassInfoInstance);
        this.vlIpi = (CSIBigDecimal) object
                .getClassField(22, myOdiClassInfoInstance);
        this.vlMontagem = (CSIBigDecimal) object
                .getClassField(23, myOdiClassInfoInstance);
        this.vlOutDesp = (CSIBigDecimal) object
                .getClassField(24, myOdiClassInfoInstance);
        // The superclass fills the inherited fields after this class's own fields; the order
        // matches flushContents and clearContents.
        super.initializeContents(object);
    }

    /**
     * Writes each field of this class to the GenericObject under the same number that
     * initializeContents reads it from. The arrays are written as references only; their elements
     * are stored with the arrays themselves, which the slot setters mark dirty.
     */
    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = ItemRegistradoExtensivel.myOdiClassInfoInstance;

        object.setIntField(1,
                this.quantidadeTrocas, myOdiClassInfoInstance);
        object.setClassField(2,
                this.informacoesPisCofins, myOdiClassInfoInstance);
        object.setArrayField(3,
                this.atributosBoolean, myOdiClassInfoInstance);
        object.setArrayField(4,
                this.atributosLong, myOdiClassInfoInstance);
        object.setArrayField(5,
                this.atributosObject, myOdiClassInfoInstance);
        object.setCharField(6,
                this.motivoDevolucao, myOdiClassInfoInstance);
        object.setClassField(7,
                this.cmup, myOdiClassInfoInstance);
        object.setIntField(8,
                this.codDespMontag, myOdiClassInfoInstance);
        object.setIntField(9,
                this.codEmbal, myOdiClassInfoInstance);
        object.setIntField(10,
                this.codNatopCompl, myOdiClassInfoInstance);
        object.setIntField(11,
                this.codNatopdif, myOdiClassInfoInstance);
        object.setIntField(12,
                this.codNatopDifCompl, myOdiClassInfoInstance);
        object.setClassField(13,
                this.cubagem, myOdiClassInfoInstance);
        object.setClassField(14,
                this.cue, myOdiClassInfoInstance);
        object.setIntField(15,
                this.local, myOdiClassInfoInstance);
        object.setClassField(16,
                this.medger, myOdiClassInfoInstance);
        object.setClassField(17,
                this.porCipi, myOdiClassInfoInstance);
        object.setClassField(18,
                this.qtdConsig, myOdiClassInfoInstance);
        object.setStringField(19,
                this.tpDepos, myOdiClassInfoInstance);
        object.setIntField(20,
                this.tpNota, myOdiClassInfoInstance);
        object.setClassField(21,
                this.vlDespaces, myOdiClassInfoInstance);
        object.setClassField(22,
                this.vlIpi, myOdiClassInfoInstance);
        object.setClassField(23,
                this.vlMontagem, myOdiClassInfoInstance);
        object.setClassField(24,
                this.vlOutDesp, myOdiClassInfoInstance);
        // Inherited fields are flushed last, through the superclass.
        super.flushContents(object);
    }

    /**
     * Resets every field of this class to its Java default, then the inherited ones. After this,
     * atributosObject is null. The guarded slot getters then return null, while the unguarded
     * getters for slots 0 to 28 and the guarded setters for slots 29 to 38 need the array loaded
     * again first.
     */
    public void clearContents() {
        this.quantidadeTrocas = 0;
        this.informacoesPisCofins = null;
        this.atributosBoolean = null;
        this.atributosLong = null;
        this.atributosObject = null;
        this.motivoDevolucao = 0;
        this.cmup = null;
        this.codDespMontag = 0;
        this.codEmbal = 0;
        this.codNatopCompl = 0;
        this.codNatopdif = 0;
        this.codNatopDifCompl = 0;
        this.cubagem = null;
        this.cue = null;
        this.local = 0;
        this.medger = null;
        this.porCipi = null;
        this.qtdConsig = null;
        this.tpDepos = null;
        this.tpNota = 0;
        this.vlDespaces = null;
        this.vlIpi = null;
        this.vlMontagem = null;
        this.vlOutDesp = null;
        super.clearContents();
    }

    /**
     * Passes the ClassInfo to the superclass and allocates no attribute array. atributosObject
     * stays null until initializeContents assigns the stored array.
     */
    public ItemRegistradoExtensivel(ClassInfo info) {
        super(info);
    }
}

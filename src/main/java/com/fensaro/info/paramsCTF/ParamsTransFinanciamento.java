/*
 * Holds the parameters of a card financing transaction: buyer document, plan, down payment,
 * charges, balances and a list of titles, on top of the card transaction data it inherits. The
 * object is persistent through ObjectStore. Every getter fetches the stored contents when the
 * state is negative, and every setter marks the object dirty when state bit 0x2 is set, before
 * touching the field. initializeContents, flushContents and clearContents move the fields to and
 * from the store through numbered slots. getDado packs the inherited values, then the own values,
 * into a DadoParamsTransFinanciamento of typed wrappers, and turns the titles into one fixed-width
 * text of dates and amounts.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.StringUtil;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Adds financing fields to ParamsTransFinanceiraCartao. Its persistence hooks handle only these
 * fields and then always delegate to the superclass, so the inherited fields are loaded and saved
 * by the parent's own hooks.
 */
public class ParamsTransFinanciamento
        extends
            com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao {

    /**
     * Like descricaoForma, numeroTituloBase, saldoDisponivel, totalEncargos, valorCompra and the
     * two creditos fields, this is not set by the public constructor and stays null until its
     * setter is called.
     */
    private java.lang.String acao;
    private java.lang.String cartao;
    private int codPlano;
    private java.lang.String cpf_cgc;
    private com.fensaro.util.CSIBigDecimal creditosHaver;
    private com.fensaro.util.CSIBigDecimal creditosJuros;
    private com.fensaro.info.datas.Data dataPrimeiraParcela;
    private java.lang.String descricaoForma;
    private java.lang.String idFiscal;
    private com.fensaro.util.CSIBigDecimal numeroTituloBase;
    private com.fensaro.util.CSIBigDecimal saldoDisponivel;
    /**
     * Byte code for the kind of document held in cpf_cgc; it is copied into getDado as a DadoByte
     * even when it is zero.
     */
    private byte tipoCpf_Cgc;
    private java.lang.String tipoOrigem;
    private com.fensaro.util.CSIBigDecimal totalEncargos;
    private com.fensaro.util.CSIBigDecimal valorCompra;
    private com.fensaro.util.CSIBigDecimal valorEncargos;
    private com.fensaro.util.CSIBigDecimal valorEntrada;
    /**
     * Count stored on its own through setNumParcelas; nothing in this class derives it from the
     * length of titulos, so the two can disagree.
     */
    private int numParcelas;
    /**
     * Source of the fixed-width parcel text built in getDado; a null array leaves that text out of
     * the result.
     */
    private com.fensaro.info.paramsCTF.ParamsTitulo[] titulos;
    private java.lang.String pedido;
    private boolean transacaoForcada;

    /**
     * Passes the first fifteen arguments to the card superclass unchanged and keeps the remaining
     * financing values; dataPrimeiroVencimento is stored as dataPrimeiraParcela and tipoCpfCgc as
     * tipoCpf_Cgc.
     */
    public ParamsTransFinanciamento(int numTrans, java.lang.String oper,
            java.lang.String numDoc, int codMoeda,
            com.fensaro.util.CSIBigDecimal valor,
            com.fensaro.info.paramsCTF.ParametrosInternosCTF paramsCTF,
            java.lang.String trilhaCartao, java.lang.String vencCartao,
            java.lang.String nomeCli, java.lang.String ult4Dig,
            boolean solDig, java.lang.String senha, int tamSenha,
            boolean precSenha, com.fensaro.util.CSIBigDecimal txServico,
            byte tipoCpfCgc, java.lang.String cpfCgc, int codPlano,
            com.fensaro.info.datas.Data dataPrimeiroVencimento,
            com.fensaro.util.CSIBigDecimal valorEntrada,
            com.fensaro.util.CSIBigDecimal valorEncargos, java.lang.String tipoOrigem,
            java.lang.String idFiscal) {
        super(numTrans, oper, numDoc, codMoeda, valor, paramsCTF,
                trilhaCartao, vencCartao, nomeCli, ult4Dig, solDig, senha,
                tamSenha, precSenha, txServico);
        // Only these financing fields come from the arguments; numParcelas, titulos, pedido and
        // transacaoForcada keep their Java defaults (0, null, false) until their setters run.
        this.tipoCpf_Cgc = tipoCpfCgc;
        this.cpf_cgc = cpfCgc;
        this.cartao = this.cartao;
        this.codPlano = codPlano;
        this.dataPrimeiraParcela = dataPrimeiroVencimento;
        this.valorEntrada = valorEntrada;
        this.valorEncargos = valorEncargos;
        this.tipoOrigem = tipoOrigem;
        this.idFiscal = idFiscal;
    }

    /**
     * Fixed serialization id, so serialized instances stay readable as long as it is unchanged.
     */
    private static final long serialVersionUID = -1820467274464673117L;

    /**
     * Set method for numParcelas.
     * 
     * 
     * @param -
     *            int
     */

    public void setNumParcelas(int num) {
        // The dirty call comes before the assignment, so ObjectStore learns of the change before
        // the field holds the new value; the same guard appears in every setter of this class.
        if (((this.ODIObjectState & 0x2) != 0))
            ObjectStore.dirty(this);
        this.numParcelas = num;
    }

    public java.lang.String getAcao() {
        // A negative state makes ObjectStore.fetch load the stored contents through
        // initializeContents before the field is read; each getter repeats this check, so reading
        // a field directly without it may see an unloaded value.
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.acao;
    }

    public java.lang.String getCartao() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.cartao;
    }

    /**
     * Exposes codPlano under a different name; getDado reads it through here, so a fetch happens
     * first.
     */
    public int getCodigoPlano() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.codPlano;
    }

    public java.lang.String getCpfCgc() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.cpf_cgc;
    }

    public com.fensaro.util.CSIBigDecimal getCreditosHaver() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.creditosHaver;
    }

    public com.fensaro.util.CSIBigDecimal getCreditosJuros() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.creditosJuros;
    }

    public com.fensaro.info.datas.Data getDataPrimeiraParcela() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.dataPrimeiraParcela;
    }

    public java.lang.String getDescricaoForma() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.descricaoForma;
    }

    public java.lang.String getIdFiscal() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.idFiscal;
    }

    /**
     * Exposes numeroTituloBase under the name NumeroBaseTitulo; getDado writes it with
     * setNumeroTituloBase.
     */
    public com.fensaro.util.CSIBigDecimal getNumeroBaseTitulo() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.numeroTituloBase;
    }

    public int getNumParcelas() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.numParcelas;
    }

    public com.fensaro.util.CSIBigDecimal getSaldoDisponivel() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.saldoDisponivel;
    }

    public byte getTipoCpfCgc() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.tipoCpf_Cgc;
    }

    public java.lang.String getTipoOrigem() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.tipoOrigem;
    }

    public com.fensaro.util.CSIBigDecimal getTotalEncargos() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.totalEncargos;
    }

    public com.fensaro.util.CSIBigDecimal getValorCompra() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.valorCompra;
    }

    public com.fensaro.util.CSIBigDecimal getValorEncargos() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.valorEncargos;
    }

    public com.fensaro.util.CSIBigDecimal getValorEntrada() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.valorEntrada;
    }

    public void setAcao(java.lang.String acao) {
        if (((this.ODIObjectState & 0x2) != 0))
            ObjectStore.dirty(this);
        this.acao = acao;
    }

    public void setCreditosHaver(com.fensaro.util.CSIBigDecimal creditosHaver) {
        if (((this.ODIObjectState & 0x2) != 0))
            ObjectStore.dirty(this);
        this.creditosHaver = creditosHaver;
    }

    public void setCreditosJuros(com.fensaro.util.CSIBigDecimal creditosJuros) {
        if (((this.ODIObjectState & 0x2) != 0))
            ObjectStore.dirty(this);
        this.creditosJuros = creditosJuros;
    }

    public void setDescricaoForma(java.lang.String descricaoForma) {
        if (((this.ODIObjectState & 0x2) != 0))
            ObjectStore.dirty(this);
        this.descricaoForma = descricaoForma;
    }

    public void setIdFiscal(java.lang.String id) {
        if (((this.ODIObjectState & 0x2) != 0))
            ObjectStore.dirty(this);
        this.idFiscal = id;
    }

    /**
     * Stores the value that getNumeroBaseTitulo returns and that getDado copies into the result.
     */
    public void setNumeroBaseTitulo(
            com.fensaro.util.CSIBigDecimal numeroBase) {
        if (((this.ODIObjectState & 0x2) != 0))
            ObjectStore.dirty(this);
        this.numeroTituloBase = numeroBase;
    }

    public void setSaldoDisponivel(
            com.fensaro.util.CSIBigDecimal saldo) {
        if (((this.ODIObjectState & 0x2) != 0))
            ObjectStore.dirty(this);
        this.saldoDisponivel = saldo;
    }

    public void setTotalEncargos(com.fensaro.util.CSIBigDecimal total) {
        if (((this.ODIObjectState & 0x2) != 0))
            ObjectStore.dirty(this);
        this.totalEncargos = total;
    }

    public void setValorCompra(com.fensaro.util.CSIBigDecimal valor) {
        if (((this.ODIObjectState & 0x2) != 0))
            ObjectStore.dirty(this);
        this.valorCompra = valor;
    }

    public void setValorEncargos(com.fensaro.util.CSIBigDecimal valor) {
        if (((this.ODIObjectState & 0x2) != 0))
            ObjectStore.dirty(this);
        this.valorEncargos = valor;
    }

    /**
     * Builds a new DadoParamsTransFinanciamento on each call and never changes this object's
     * fields. Every read goes through the getters, so a hollow instance is fetched before copying.
     * Reference fields are wrapped only when non-null, so an absent value leaves the matching
     * setter uncalled. Primitive fields are always wrapped, which makes 0 or false
     * indistinguishable from an unset value.
     */
    public com.fensaro.info.paramsCTF.DadoParamsTransCTF getDado() {

        ParamsTitulo titulo;

        Object[] valores;

        // Remember the last array passed to ObjectStore in the loop below, so that the same array
        // is fetched only once.
        ParamsTitulo[] titulosAnterior = null;

        Object[] valoresAnteriorAno = null;
        Object[] valoresAnteriorMes = null;
        Object[] valoresAnteriorDia = null;
        Object[] valoresAnteriorBusca = null;
        String data;

        String titulosStr;

        String valor;

        // A fresh result object for this call, filled field by field in the order below.
        DadoParamsTransFinanciamento dados = new DadoParamsTransFinanciamento();

        // Primitive values such as the transaction number are copied even when zero.
        DadoInt dadoNumTransacao = new DadoInt();
        dadoNumTransacao.setValor(this.getNumTransacao());
        dados.setNumTransacao(dadoNumTransacao);

        // The inherited operation and document number are wrapped only when present.
        if (this.getOperacao() != null) {
            DadoString dadoOperacao = new DadoString();
            dadoOperacao.setValor(this.getOperacao());
            dados.setOperacao(dadoOperacao);
        }
        if (this.getNumDocumento() != null) {
            DadoString dadoNumDocumento = new DadoString();
            dadoNumDocumento.setValor(this.getNumDocumento());
            dados.setNumDocumento(dadoNumDocumento);
        }
        DadoInt dadoCodigoMoeda = new DadoInt();
        dadoCodigoMoeda.setValor(this.getCodigoMoeda());
        dados.setCodigoMoeda(dadoCodigoMoeda);

        if (this.getValor() != null) {
            DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
            dadoValor.setValor(this.getValor());
            dados.setValor(dadoValor);
        }
        // The inherited internal CTF parameters go in as a DadoParametrosInternosCTF wrapper,
        // again only when non-null.
        if (this.getParamsInternos() != null) {
            DadoParametrosInternosCTF dadoParamsInternos = new DadoParametrosInternosCTF();
            dadoParamsInternos.setValor(this.getParamsInternos());
            dados.setParamsInternos(dadoParamsInternos);
        }

        // Bit 62 comes from the superclass and is copied as text when present.
        if (this.getBit62() != null) {
            DadoString dadoBit62 = new DadoString();
            dadoBit62.setValor(this.getBit62());
            dados.setBit62(dadoBit62);
        }
        if (this.getCartao() != null) {
            DadoString dadoCartao = new DadoString();
            dadoCartao.setValor(this.getCartao());
            dados.setCartao(dadoCartao);
        }
        if (this.getVencimentoCartao() != null) {
            DadoString dadoVencimentoCartao = new DadoString();
            dadoVencimentoCartao.setValor(this.getVencimentoCartao());
            dados.setVencimentoCartao(dadoVencimentoCartao);
        }
        if (this.getNomeCliente() != null) {
            DadoString dadoNomeCliente = new DadoString();
            dadoNomeCliente.setValor(this.getNomeCliente());
            dados.setNomeCliente(dadoNomeCliente);
        }
        if (this.getUltimos4Digitos() != null) {
            DadoString dadoUltimos4Digitos = new DadoString();
            dadoUltimos4Digitos.setValor(this.getUltimos4Digitos());
            dados.setUltimos4Digitos(dadoUltimos4Digitos);
        }
        // The flag for asking for the last four digits is always copied, whatever the value of
        // those digits.
        DadoBoolean dadoSolicit4UltimosDigitos = new DadoBoolean();
        dadoSolicit4UltimosDigitos.setValor(this.getSolicit4UltimosDigitos());
        dados.setSolicit4UltimosDigitos(dadoSolicit4UltimosDigitos);
        if (this.getSenha() != null) {
            DadoString dadoSenha = new DadoString();
            dadoSenha.setValor(this.getSenha());
            dados.setSenha(dadoSenha);
        }
        // The password-required flag and the password length are copied even when no password
        // string is present.
        DadoBoolean dadoPrecisaSenha = new DadoBoolean();
        dadoPrecisaSenha.setValor(this.getPrecisaSenha());
        dados.setPrecisaSenha(dadoPrecisaSenha);

        DadoInt dadoTamanhoSenha = new DadoInt();
        dadoTamanhoSenha.setValor(this.getTamanhoSenha());
        dados.setTamanhoSenha(dadoTamanhoSenha);
        if (this.getTaxaServico() != null) {
            DadoCSIBigDecimal dadoTaxaServico = new DadoCSIBigDecimal();
            dadoTaxaServico.setValor(this.getTaxaServico());
            dados.setTaxaServico(dadoTaxaServico);
        }
        // Payment form and PIN reading algorithm come from the inherited card data; the algorithm
        // is an int and always copied.
        if (this.getFormaPagamento() != null) {
            DadoString dadoFormaPagamento = new DadoString();
            dadoFormaPagamento.setValor(this.getFormaPagamento());
            dados.setFormaPagamento(dadoFormaPagamento);
        }
        DadoInt dadoAlgorLeituraSenhaPin = new DadoInt();
        dadoAlgorLeituraSenhaPin.setValor(this.getAlgorLeituraSenhaPin());
        dados.setAlgorLeituraSenhaPin(dadoAlgorLeituraSenhaPin);
        if (this.getCartao() != null) {
            DadoString dadoCartao = new DadoString();
            dadoCartao.setValor(this.getCartao());
            dados.setCartao(dadoCartao);
        }

        // Starts the financing block: document type, document, plan and fiscal id, which the
        // constructor filled.
        DadoByte dadoTipoCPF = new DadoByte();
        dadoTipoCPF.setValor(this.getTipoCpfCgc());
        dados.setTipoCpf_Cgc(dadoTipoCPF);
        if (this.getCpfCgc() != null) {
            DadoString dadoCPF = new DadoString();
            dadoCPF.setValor(this.getCpfCgc());
            dados.setCpf_cgc(dadoCPF);
        }

        DadoInt dadoPlano = new DadoInt();
        dadoPlano.setValor(this.getCodigoPlano());
        dados.setCodigoPlano(dadoPlano);

        if (this.getIdFiscal() != null) {
            DadoString dadoFiscal = new DadoString();
            dadoFiscal.setValor(this.getIdFiscal());
            dados.setIdFiscal(dadoFiscal);
        }

        // Down payment, first due date and charge amount come from the constructor; the values
        // that follow come only from setters and are often null.
        if (this.getValorEntrada() != null) {
            DadoCSIBigDecimal dadoEntrada = new DadoCSIBigDecimal();
            dadoEntrada.setValor(this.getValorEntrada());
            dados.setValorEntrada(dadoEntrada);
        }

        // The due date is wrapped as a DadoData and becomes dataPrimeiraParcela in the result.
        if (this.getDataPrimeiraParcela() != null) {
            DadoData dadoVencimento = new DadoData();
            dadoVencimento.setValor(this.getDataPrimeiraParcela());
            dados.setDataPrimeiraParcela(dadoVencimento);
        }
        if (this.getValorEncargos() != null) {
            DadoCSIBigDecimal dado = new DadoCSIBigDecimal();
            dado.setValor(this.getValorEncargos());
            dados.setValorEncargos(dado);
        }

        if (this.getValorCompra() != null) {
            DadoCSIBigDecimal dado = new DadoCSIBigDecimal();
            dado.setValor(this.getValorCompra());
            dados.setValorCompra(dado);
        }

        // Available balance, total charges and the two credit values are copied as decimal
        // wrappers when present.
        if (this.getSaldoDisponivel() != null) {
            DadoCSIBigDecimal dado = new DadoCSIBigDecimal();
            dado.setValor(this.getSaldoDisponivel());
            dados.setSaldoDisponivel(dado);
        }
        if (this.getTotalEncargos() != null) {
            DadoCSIBigDecimal dado = new DadoCSIBigDecimal();
            dado.setValor(this.getTotalEncargos());
            dados.setTotalEncargos(dado);
        }
        if (this.getCreditosHaver() != null) {
            DadoCSIBigDecimal dado = new DadoCSIBigDecimal();
            dado.setValor(this.getCreditosHaver());
            dados.setCreditosHaver(dado);
        }

        if (this.getCreditosJuros() != null) {
            DadoCSIBigDecimal dado = new DadoCSIBigDecimal();
            dado.setValor(this.getCreditosJuros());
            dados.setCreditosJuros(dado);
        }

        // Base title number is also a decimal value, copied with setNumeroTituloBase.
        if (this.getNumeroBaseTitulo() != null) {
            DadoCSIBigDecimal dado = new DadoCSIBigDecimal();
            dado.setValor(this.getNumeroBaseTitulo());
            dados.setNumeroTituloBase(dado);
        }
        // Origin type, action and form description are plain text values copied when non-null.
        if (this.getTipoOrigem() != null) {
            DadoString dado = new DadoString();
            dado.setValor(this.getTipoOrigem());
            dados.setTipoOrigem(dado);
        }
        if (this.getAcao() != null) {
            DadoString dado = new DadoString();
            dado.setValor(this.getAcao());
            dados.setAcao(dado);
        }
        if (this.getDescricaoForma() != null) {
            DadoString dado = new DadoString();
            dado.setValor(this.getDescricaoForma());
            dados.setDescricaoForma(dado);
        }

        // The parcel count is always sent, and is 0 if setNumParcelas was never called.
        DadoInt dadoNumParcelas = new DadoInt();
        dadoNumParcelas.setValor(this.getNumParcelas());
        dados.setNumeroParcelas(dadoNumParcelas);

        // With a null titles array setDadosParcelas is never called; an empty array goes through
        // the loop zero times and sets an empty string.
        if (this.getTitulos() != null) {
            ParamsTitulo[] listaTitulos = this.getTitulos();

            // Each title adds one date block and then one amount block to this string, in array
            // order.
            titulosStr = "";
            for (int i = 0; i < listaTitulos.length; i++) {
                // titulosAnterior starts as null, so the array is fetched on the first pass only;
                // later passes see the same reference and skip the call.
                if (listaTitulos != titulosAnterior) {
                    ObjectStore.fetch(listaTitulos);
                    titulosAnterior = listaTitulos;
                }
                // Each element must be non-null and have a non-null date and balance, or the calls
                // below throw NullPointerException.
                titulo = listaTitulos[i];

                // A new three-slot array per title holds year, month and day as Integer values for
                // the sprintf call below.
                valores = new Object[3];
                if (valores != valoresAnteriorAno) {
                    ObjectStore.dirty(valores);
                    valoresAnteriorAno = valores;
                }
                // Slot 0 is the year, taken from the title's date.
                valores[0] = new Integer(titulo.getData().getAno());
                if (valores != valoresAnteriorMes) {
                    ObjectStore.dirty(valores);
                    valoresAnteriorMes = valores;
                }
                // Slot 1 is the month.
                valores[1] = new Integer(titulo.getData().getMes());
                if (valores != valoresAnteriorDia) {
                    ObjectStore.dirty(valores);
                    valoresAnteriorDia = valores;
                }
                // Slot 2 is the day; the three slots are then read by sprintf in this order.
                valores[2] = new Integer(titulo.getData().getDia());
                if ((valores != null) && (valores != valoresAnteriorBusca)) {
                    ObjectStore.fetch(valores);
                    valoresAnteriorBusca = valores;
                }

                // The pattern gives a four-digit year and two-digit month and day, zero-filled, so
                // year 123, month 4, day 5 becomes "01230405", eight characters in all.
                data = StringUtil.sprintf("%04d%02d%02d", valores);

                // The date is appended before the amount, so each title contributes date then
                // value.
                titulosStr += data;

                // Shifts the balance two decimal places right, sets scale 0 with rounding mode 4
                // and keeps the digits as a whole number, so a balance of 12.34 becomes "1234".
                valor = titulo.getSaldo().movePointRight(2).setScale(0, 4)
                        .longValue()
                        + "";

                // Values longer than twelve characters keep only their first twelve, so
                // 1234567890123 becomes "123456789012" and the lowest digit is lost.
                if (valor.length() > 12)
                    valor = valor.substring(0, 12);
                else
                    valor = StringUtil.completaString(valor, 12, '0', 3);

                titulosStr += valor;
            }

            // The concatenated parcel text is sent as one string field, dadosParcelas.
            DadoString dado = new DadoString();
            dado.setValor(titulosStr);
            dados.setDadosParcelas(dado);

        }

        return dados;
    }

    /**
     * titulos field
     */

    public com.fensaro.info.paramsCTF.ParamsTitulo[] getTitulos() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.titulos;
    }

    /**
     * set method
     * 
     * @param titulos
     *            value
     */

    public void setTitulos(
            com.fensaro.info.paramsCTF.ParamsTitulo[] titulos) {
        if (((this.ODIObjectState & 0x2) != 0))
            ObjectStore.dirty(this);
        this.titulos = titulos;
    }

    /**
     * pedido field
     */

    public java.lang.String getPedido() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.pedido;
    }

    /**
     * transacaoForcada field
     */

    public boolean isTransacaoForcada() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.transacaoForcada;
    }

    /**
     * set method
     * 
     * @param -
     *            java.lang.String
     */

    public void setPedido(java.lang.String newPedido) {
        if (((this.ODIObjectState & 0x2) != 0))
            ObjectStore.dirty(this);
        this.pedido = newPedido;
    }

    /**
     * set method
     * 
     * @param -
     *            boolean
     */

    public void setTransacaoForcada(boolean newTransacaoForcada) {
        if (((this.ODIObjectState & 0x2) != 0))
            ObjectStore.dirty(this);
        this.transacaoForcada = newTransacaoForcada;
    }

    /*
     * class type information
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo
            .get("com.fensaro.info.paramsCTF.ParamsTransFinanciamento");

    /**
     * Called with the stored contents to fill this object's fields. Slot numbers 1 to 21 must
     * match those in flushContents, or fields are read from the wrong slots. The casts on class
     * and array slots fail with ClassCastException if a slot holds another type.
     */
    public void initializeContents(GenericObject contents) {
        acao = contents.getStringField(1, myOdiClassInfoInstance);
        cartao = contents.getStringField(2, myOdiClassInfoInstance);
        codPlano = contents.getIntField(3, myOdiClassInfoInstance);
        cpf_cgc = contents.getStringField(4, myOdiClassInfoInstance);
        creditosHaver = (com.fensaro.util.CSIBigDecimal) contents
                .getClassField(5, myOdiClassInfoInstance);
        creditosJuros = (com.fensaro.util.CSIBigDecimal) contents
                .getClassField(6, myOdiClassInfoInstance);
        dataPrimeiraParcela = (com.fensaro.info.datas.Data) contents
                .getClassField(7, myOdiClassInfoInstance);
        descricaoForma = contents.getStringField(8, myOdiClassInfoInstance);
        idFiscal = contents.getStringField(9, myOdiClassInfoInstance);
        numeroTituloBase = (com.fensaro.util.CSIBigDecimal) contents
                .getClassField(10, myOdiClassInfoInstance);
        saldoDisponivel = (com.fensaro.util.CSIBigDecimal) contents
                .getClassField(11, myOdiClassInfoInstance);
        tipoCpf_Cgc = contents.getByteField(12, myOdiClassInfoInstance);
        tipoOrigem = contents.getStringField(13, myOdiClassInfoInstance);
        totalEncargos = (com.fensaro.util.CSIBigDecimal) contents
                .getClassField(14, myOdiClassInfoInstance);
        valorCompra = (com.fensaro.util.CSIBigDecimal) contents
                .getClassField(15, myOdiClassInfoInstance);
        valorEncargos = (com.fensaro.util.CSIBigDecimal) contents
                .getClassField(16, myOdiClassInfoInstance);
        valorEntrada = (com.fensaro.util.CSIBigDecimal) contents
                .getClassField(17, myOdiClassInfoInstance);
        numParcelas = contents.getIntField(18, myOdiClassInfoInstance);
        // The titles array is read as a whole array slot; its elements are fetched later in
        // getDado.
        titulos = (com.fensaro.info.paramsCTF.ParamsTitulo[]) contents
                .getArrayField(19, myOdiClassInfoInstance);
        pedido = contents.getStringField(20, myOdiClassInfoInstance);
        transacaoForcada = contents.getBooleanField(21, myOdiClassInfoInstance);
        // Superclass fields are loaded after this class's own fields, through the parent's
        // initializeContents.
        super.initializeContents(contents);
    }

    /**
     * Writes every own field to the same numbered slot that initializeContents reads, null
     * references included, so the two methods must change together when a field is added.
     */
    public void flushContents(GenericObject contents) {
        contents.setStringField(1, acao, myOdiClassInfoInstance);
        contents.setStringField(2, cartao, myOdiClassInfoInstance);
        contents.setIntField(3, codPlano, myOdiClassInfoInstance);
        contents.setStringField(4, cpf_cgc, myOdiClassInfoInstance);
        contents.setClassField(5, creditosHaver, myOdiClassInfoInstance);
        contents.setClassField(6, creditosJuros, myOdiClassInfoInstance);
        contents.setClassField(7, dataPrimeiraParcela, myOdiClassInfoInstance);
        contents.setStringField(8, descricaoForma, myOdiClassInfoInstance);
        contents.setStringField(9, idFiscal, myOdiClassInfoInstance);
        contents.setClassField(10, numeroTituloBase, myOdiClassInfoInstance);
        contents.setClassField(11, saldoDisponivel, myOdiClassInfoInstance);
        contents.setByteField(12, tipoCpf_Cgc, myOdiClassInfoInstance);
        contents.setStringField(13, tipoOrigem, myOdiClassInfoInstance);
        contents.setClassField(14, totalEncargos, myOdiClassInfoInstance);
        contents.setClassField(15, valorCompra, myOdiClassInfoInstance);
        contents.setClassField(16, valorEncargos, myOdiClassInfoInstance);
        contents.setClassField(17, valorEntrada, myOdiClassInfoInstance);
        contents.setIntField(18, numParcelas, myOdiClassInfoInstance);
        // The titles array is written as one array slot under number 19.
        contents.setArrayField(19, titulos, myOdiClassInfoInstance);
        contents.setStringField(20, pedido, myOdiClassInfoInstance);
        contents.setBooleanField(21, transacaoForcada, myOdiClassInfoInstance);
        // Inherited fields are written after this class's own fields, by the parent.
        super.flushContents(contents);
    }

    /**
     * Resets every own field to its Java default, references to null, numbers to 0 and the flag to
     * false, then lets the superclass clear its own fields.
     */
    public void clearContents() {
        acao = null;
        cartao = null;
        codPlano = 0;
        cpf_cgc = null;
        creditosHaver = null;
        creditosJuros = null;
        dataPrimeiraParcela = null;
        descricaoForma = null;
        idFiscal = null;
        numeroTituloBase = null;
        saldoDisponivel = null;
        tipoCpf_Cgc = 0;
        tipoOrigem = null;
        totalEncargos = null;
        valorCompra = null;
        valorEncargos = null;
        valorEntrada = null;
        numParcelas = 0;
        titulos = null;
        pedido = null;
        transacaoForcada = false;
        // After this, the getters see their values only when a later fetch loads the object again
        // through initializeContents.
        super.clearContents();
    }

    /**
     * Builds an instance from class-type information for the persistence layer; this class's own
     * fields keep their Java defaults until initializeContents fills them.
     */
    public ParamsTransFinanciamento(ClassInfo info) {
        super(info);
    }

} // end of class

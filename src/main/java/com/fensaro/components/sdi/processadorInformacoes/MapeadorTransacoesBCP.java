/*
 * Turns one sale, payment or cancellation transaction into an array of fixed-width text lines.
 * Each line starts with a three-digit record type and a 16-character constant for that type.
 * geraMensagens stores the sequence numbers, flattens the transaction with separaDados into an
 * ordered list, and precomputes the line prefixes and the date and time into fields. It then hands
 * each list element to the criaLinha builder for its type. The builders share state only through
 * these fields: a payment item stores its sequence, form and plan for the receipt lines after it,
 * and the sale header stores the client code that cheque lines copy.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.pagamento.DadoOpcaoVetorInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoInformacoesEntrega;
import com.fensaro.info.transacoes.venda.DadoItemGenerico;
import com.fensaro.info.transacoes.venda.DadoItemLido;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoItemRegistrado;
import com.fensaro.info.transacoes.venda.DadoObservacoesTransacao;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadosTransCancComReceb;
import com.fensaro.info.transacoes.venda.DadosTransCancPend;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.info.transacoes.venda.DadosTransacaoVenda;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * All fields below are working state written during geraMensagens and read by the builders of the
 * same call. Most are overwritten only when the transaction supplies a value, so an instance
 * reused for another transaction keeps earlier values wherever the new data is missing. Because
 * this state is shared and unsynchronized, one instance should build one transaction at a time.
 */
public class MapeadorTransacoesBCP
{

    /**
     * Common prefix read by the 003, 004, 005, 006, 007 and 015 lines and built by
     * pegaInicioDefault. It holds the store code, 20 blanks, the PDV number and the transaction
     * sequence. For sales and payments it adds a type digit, the coupon number and an order or
     * document number.
     */
    private String inicioLinha = "";

    /**
     * Prefix of the 009 card lines, built by pegaInicioTef. It has the same parts as inicioLinha
     * but no 20 blanks after the store code.
     */
    private String inicioLinhaTEF = "";

    /**
     * Prefix of the 000 footer, built by pegaInicioFooter. It has no blanks and no type digit.
     */
    private String inicioLinhaFooter = "";

    /**
     * Client code captured by criaLinha003, including the ten trailing spaces it appends, and
     * copied into every cheque line by criaLinha007. It stays empty, or keeps a value from an
     * earlier transaction, when the sale has no external client code.
     */
    private String codigoCliente = "";

    private String inicioLinhaItemRegistrado = "";

    /**
     * Date as eight digits (year, month, day) and time as six digits (hours, minutes, seconds).
     * pegaDataHoraTransacao overwrites each only when the transaction carries it. dataTrans ends
     * the 000, 005, 006, 007, 009 and 015 lines and sits inside the 004 line next to horaTrans.
     */
    private String dataTrans = "20010101";
    private String horaTrans = "120000";

    /**
     * Payment state copied from the current payment item by geraMensagens before its 005 line is
     * built: sequencialForma from the receipt sequence, formaAssociada from the associated form
     * key and planoPagamento from the plan. Nothing clears them between items, so every receipt
     * detail line reads the values of the nearest earlier payment item.
     */
    private int sequencialForma = 0;
    private int planoPagamento = 0;
    private int formaAssociada = 0;
    /**
     * Transaction sequence passed to geraMensagens. It is zero-prefixed and cut to its last six
     * characters in every prefix and in the 011 line.
     */
    private String sequencialTransacao;

    /**
     * Sequence of the cancelled transaction. The two-argument geraMensagens leaves it null, which
     * makes criaLinha011 write six zeros in its place.
     */
    private String sequencialCancelada;

    /**
     * Observation text appended to the 015 line. It starts as blanks produced by
     * StringUtil.completaString. separaDados replaces it with the transaction's observation,
     * cleaned and cut to 250 characters.
     */
    private String observacoesTransacao = StringUtil.completaString("", 300, ' ', 4);
    
    /**
     * Reading-indicator value compared with the credit receipt's indicator in criaLinha009 before
     * the card expiry is looked up.
     */
    private static int DIGITADA = 2;

    /**
     * Fixed 16-character constants written right after the three-digit record type of each line
     * and copied verbatim. Each record type has its own constant; the 004 and 007 constants hold
     * the same text.
     */
    private static final String BITMAP_000 = "7E00000000000000";
    private static final String BITMAP_003 = "7FFFFFF800000000";
    private static final String BITMAP_004 = "7FFFFE0000000000";
    private static final String BITMAP_005 = "7FFC000000000000";
    private static final String BITMAP_006 = "7FFFF80000000000";
    private static final String BITMAP_007 = "7FFFFE0000000000";
    private static final String BITMAP_009 = "7FFFFF0000000000";
    private static final String BITMAP_010 = "7FF8000000000000";
    private static final String BITMAP_011 = "7FFE000000000000";
    private static final String BITMAP_015 = "7FFFE00000000000";

    private static final String ARQUIVO_ULTIMO_SEQUENCIAL = "ultimaTransacaoEnviadaSAP.csi";
    private static final String DIRETORIO_ULTIMO_SEQUENCIAL = "integracaoSAP";


    /**
     * Builds the footer line: record type 000, its constant, the footer prefix and the transaction
     * date. It only reads fields, so pegaInicioFooter and pegaDataHoraTransacao must run first.
     * geraMensagens ensures this by building the footer after every other line.
     */
    private String criaLinha000()
    {
        String retorno = null;

        retorno = "000" + BITMAP_000;
        retorno += getInicioLinhaFooter();
        retorno += getDataTrans();

        return retorno;	    
    }    
    
    private static int[] formasCartaoOff = {21, 31, 32, 33, 34, 35, 36, 37, 38};

    private static int[] formasFinanciamento = {20, 3, 4, 5};


    /**
     * Builds the 003 header of a sale: common prefix, coupon type digit, client code, total,
     * change, a zero amount, date and time. It then adds the client's type, document, name,
     * commercial address, identity, phone, birth date, occupation and marital status. When any
     * link of a field's getter chain is null, that field falls back to a literal of blanks or
     * zeros. Any other transaction type gets only the record type and constant. As a side effect
     * it stores the client code for criaLinha007.
     */
    private String criaLinha003(DadosTransacao dados)
    {
        String retorno = null;

        retorno = "003" + BITMAP_003;
        DadosTransVendaComPedido trans = null;
        if(dados instanceof DadosTransVendaComPedido)
        {
            trans = (DadosTransVendaComPedido)dados;
            {    
                retorno += getInicioLinha();
    
                // The coupon type becomes one digit, comparing without case: "fiscal" gives 1,
                // "não-fiscal" gives 3, and any other text or a missing type gives 0.
                // pegaInicioDefault maps the same non-fiscal text to 2.
                if (trans.getTipoCupom() != null && trans.getTipoCupom().getValor() != null)
                {
                    String tipoVenda = ((DadosTransacaoVenda) trans).getTipoCupom().getValor();
                    if(tipoVenda != null)
                    {
                        if(tipoVenda.equalsIgnoreCase("fiscal"))
                        {
                            retorno += "1";
                        }
                        else if(tipoVenda.equalsIgnoreCase("não-fiscal"))
                        {
                            retorno += "3";
                        }
                        else
                        {
                            retorno += "0";
                        }
                    }
                    else
                    {
                        retorno += "0";
                    }
                }
                else
                {
                    retorno += "0";
                }
    
    
                // The external code is followed by ten spaces before the cut, so substring(0,10)
                // works even for codes shorter than ten. setCodigoCliente keeps the padded, uncut
                // value.
                if (trans.getClienteTransacao() != null
                    && trans.getClienteTransacao().getValor() != null
                    && trans.getClienteTransacao().getValor().getCodigoExterno() != null)
                {
                    String codCliente = trans.getClienteTransacao().getValor().getCodigoExterno() + "          ";
                    setCodigoCliente(codCliente);
                    retorno += codCliente.substring(0,10);
                }
                else
                {
                    retorno += "          ";
                }
    
    
                // Amounts use 11 integer digits, a dot and 2 decimals, 14 characters in all. For
                // example "1234.5" gives the integer part "00000001234" (the last 11 characters of
                // the zero-prefixed digits) and the decimals "50" (the first 2 of "5" plus "00"),
                // so the field is "00000001234.50". A text without a dot, such as "7", becomes
                // "00000000007.00". Decimals beyond two are dropped, not rounded.
                if (trans.getValorTotalCupom() != null && trans.getValorTotalCupom().getValor() != null)
                {
                    String valorTotal = trans.getValorTotalCupom().getValor().toString();
                    int posSeparador = valorTotal.indexOf(".");
                    if(posSeparador == -1)
                    {
                        valorTotal = "00000000000" + valorTotal + ".00";                        
                        valorTotal = valorTotal.substring(valorTotal.length() -14, valorTotal.length());
                    }
                    else
                    {
                        String inteira = "00000000000" + valorTotal.substring(0, posSeparador);
                        inteira = inteira.substring(inteira.length() -11, inteira.length());
    
                        String decimal = valorTotal.substring(posSeparador + 1, valorTotal.length()) + "00";
                        decimal = decimal.substring(0, 2);
    
                        valorTotal = inteira + "." + decimal;
                    }
    
                    retorno += valorTotal;
                }
                else
                {
                    retorno += "00000000000.00";
                }
    
    
                // Change uses the same 14-character layout as the total. Here the last-14 cut runs
                // after both branches; the dotted branch already has exactly 14 characters, so the
                // cut changes nothing there.
                if (trans.getTroco() != null && trans.getTroco().getValor() != null && trans.getTroco().getValor().getValor() != null)
                {
                    String valorTroco = trans.getTroco().getValor().getValor().toString();
                    int posSeparador = valorTroco.indexOf(".");
                    if(posSeparador == -1)
                    {
                        valorTroco = "00000000000" + valorTroco + ".00";                        
                    }
                    else
                    {
                        String inteira = "00000000000" + valorTroco.substring(0, posSeparador);
                        inteira = inteira.substring(inteira.length() -11, inteira.length());
    
                        String decimal = valorTroco.substring(posSeparador + 1, valorTroco.length()) + "00";
                        decimal = decimal.substring(0, 2);
    
                        valorTroco = inteira + "." + decimal;
                    }
                    
                    valorTroco = valorTroco.substring(valorTroco.length()-14, valorTroco.length());
                    retorno += valorTroco;
                }
                else
                {
                    retorno += "00000000000.00";
                }
    
    
    
    
                // A fixed zero amount in the same 14-character layout fills the slot after the
                // change.
                retorno += "00000000000.00";
    
                
                // The date is read from the transaction directly, not from dataTrans. Each part is
                // zero-prefixed and cut from the right, so month 3 becomes "003" and then "03".
                // Without a date the fixed default literal is written instead.
                if(((DadosTransacao)trans).getData() != null && ((DadosTransacao)trans).getData().getValor() != null)
                {
                    String ano = "0000" + ((DadosTransacao)trans).getData().getValor().getAno();
                    ano = ano.substring(ano.length() -4, ano.length());
    
                    String mes = "00" + ((DadosTransacao)trans).getData().getValor().getMes();
                    mes = mes.substring(mes.length() -2, mes.length());
    
                    String dia = "00" + ((DadosTransacao)trans).getData().getValor().getDia();
                    dia = dia.substring(dia.length() -2, dia.length());
    
                    String data = ano + mes + dia;
                    retorno += data;
                }
                else
                {
                    retorno += "20010101";
                }
    
    
                // Hours, minutes and seconds are two digits each. Six zeros are written when
                // either the date or its time is missing.
                if(((DadosTransacao)trans).getData() != null && ((DadosTransacao)trans).getData().getValor() != null && ((DadosTransacao)trans).getData().getValor().getHora() != null)
                {
                    String hora = "00" + ((DadosTransacao)trans).getData().getValor().getHora().getHoras();
                    hora = hora.substring(hora.length() -2, hora.length());
    
                    String min = "00" + ((DadosTransacao)trans).getData().getValor().getHora().getMinutos();
                    min = min.substring(min.length() -2, min.length());
    
                    String seg = "00" + ((DadosTransacao)trans).getData().getValor().getHora().getSegundos();
                    seg = seg.substring(seg.length() -2, seg.length());
    
                    String horas = hora + min + seg;
                    retorno += horas;
                }
                else
                {
                    retorno += "000000";
                }
    
    
                // Client type digit: 2 for a PessoaJuridica, and 1 for any other person or when
                // there is no person at all.
                if (trans.getClienteTransacao() != null 
                    && trans.getClienteTransacao().getValor() != null
                    && trans.getClienteTransacao().getValor().getPessoa() != null)
                {
                    Pessoa pessoa = trans.getClienteTransacao().getValor().getPessoa();
                    int tipoCliente = 1;
    
                    if (pessoa instanceof PessoaJuridica)
                    {
                        tipoCliente = 2;
                    }
                    retorno += tipoCliente;
                }
                else
                {
                    retorno += 1;
                }
    
    
                // The document is the code zero-prefixed and cut to 16 characters, followed by the
                // check digits cut to 2. For example, code "123" with check digit "4" gives
                // thirteen zeros, "123", then "04". CPF and CGC take the same path and differ only
                // in the cast to Codigo.
                if (trans.getClienteTransacao() != null
                    && trans.getClienteTransacao().getValor() != null
                    && trans.getClienteTransacao().getValor().getPessoa() != null
                    && trans.getClienteTransacao().getValor().getPessoa() != null)
                {
                    CodigoPessoa codigo = trans.getClienteTransacao().getValor().getPessoa().getIdentificacao();
                    String codPess = "";
    
                    if (codigo instanceof CPF)
                    {
                        CPF cpf = (CPF) codigo;
                        codPess = "0000000000000000" + ((Codigo) cpf).getCodigo();
                        codPess = codPess.substring(codPess.length() -16, codPess.length());
                        String digito = "00" + ((Codigo) cpf).getDigitoVerificador();
                        digito = digito.substring(digito.length() -2, digito.length());
    
                        codPess += digito;
                    }
                    else if (codigo instanceof CGC)
                    {
                        CGC cgc = (CGC) codigo;
                        codPess = "0000000000000000" + ((Codigo) cgc).getCodigo();
                        codPess = codPess.substring(codPess.length() -16, codPess.length());
                        String digito = "00" + ((Codigo) cgc).getDigitoVerificador();
                        digito = digito.substring(digito.length() -2, digito.length());
    
                        codPess += digito;
                    }
    
                    retorno += codPess;
                }
                else
                {
                    retorno += "                  ";
                }
    
    
                if (trans.getClienteTransacao() != null 
                        && trans.getClienteTransacao().getValor() != null 
                        && trans.getClienteTransacao().getValor().getPessoa() != null)
                {
                    // The name is placed in front of 40 blanks and then cut to 40, which pads
                    // short names and trims long ones in one step. The city below follows the same
                    // pattern.
                    Pessoa pessoa = trans.getClienteTransacao().getValor().getPessoa();
                    String nome = StringUtil.completeStringCHAR("", 40);
    
                    if (pessoa.getNome() != null)
                    {
                        nome = pessoa.getNome() + nome;
                        nome = nome.substring(0,40);
                    }
    
                    retorno += nome;
                }
                else
                {
                    retorno += StringUtil.completeStringCHAR("", 40);
                }
    
    
                if (trans.getClienteTransacao() != null 
                        && trans.getClienteTransacao().getValor() != null 
                        && trans.getClienteTransacao().getValor().getEnderecoComercial() != null)
                {
                    // The address block is the street padded by StringUtil.completeStringCHAR and
                    // cut to 55, followed by the house number zero-prefixed and cut to its last 5
                    // digits, 60 characters in all. The fallback literal has the same 55 blanks
                    // and 5 zeros. criaLinha015 repeats this layout for the delivery address.
                    Endereco endCom = trans.getClienteTransacao().getValor().getEnderecoComercial();
    
                    String logradouro = "                                                       00000";
                    if( endCom != null )
                    {
                        if(endCom.getLogradouro() != null)
                        {
                        	logradouro = StringUtil.completeStringCHAR(endCom.getLogradouro(), 55);
        	                logradouro = logradouro.substring(0,55);
                        }
                        else
                        	logradouro = StringUtil.completeStringCHAR("", 55);

                        String numero = "00000" + endCom.getNumero();
                        numero = numero.substring(numero.length()-5, numero.length());
                        logradouro += numero;
                    }
    
                    retorno += logradouro;
                }
                else
                {
                    retorno += "                                                       00000";
                }
    
    
                if (trans.getClienteTransacao() != null
                    && trans.getClienteTransacao().getValor() != null
                    && trans.getClienteTransacao().getValor().getEnderecoComercial() != null)
                {
                    // The country keeps its first two characters in upper case, followed by one
                    // space: "br" becomes "br   ", then "br", then "BR ". A missing country, or a
                    // missing address, writes three blanks.
                    Endereco endCom = trans.getClienteTransacao().getValor().getEnderecoComercial();
    
                    String pais = "   ";
                    if(endCom.getPais() != null)
                    {
                        pais = endCom.getPais()+pais;
                        pais = pais.substring(0, 2);
                        pais = pais.toUpperCase()+ " ";
                    }
    
                    retorno += pais;
                }
                else
                {
                    retorno += "   ";
                }
    
    
                if (trans.getClienteTransacao() != null 
                        && trans.getClienteTransacao().getValor() != null 
                        && trans.getClienteTransacao().getValor().getEnderecoComercial() != null)
                {
                    // The postal code is zero-prefixed, cut to its last 8 characters and followed
                    // by two spaces. The fallbacks differ: an address without a code writes ten
                    // blanks, while a missing address writes eight zeros and two spaces.
                    Endereco endCom = trans.getClienteTransacao().getValor().getEnderecoComercial();
    
                    String cep = "          ";
    
                    if (endCom.getCEP() != null)
                    {
                        cep =  "00000000" + endCom.getCEP();                            
                        cep = cep.substring(cep.length()-8, cep.length());
                        cep = cep + "  ";
                    }
    
                    retorno += cep;
                }
                else
                {
                    retorno += "00000000  ";
                }
    
    
                if (trans.getClienteTransacao() != null
                    && trans.getClienteTransacao().getValor() != null
                    && trans.getClienteTransacao().getValor().getEnderecoComercial() != null)
                {
                    Endereco endCom = trans.getClienteTransacao().getValor().getEnderecoComercial();
    
                    String cidade = StringUtil.completeStringCHAR("", 40);
                    if (endCom.getCidade() != null)
                    {
                        cidade = endCom.getCidade() + cidade;
                        cidade = cidade.substring(0, 40);
                    }
    
                    retorno += cidade;
                }
                else
                {
                    retorno += StringUtil.completeStringCHAR("", 40);
                }
    
    
                if (trans.getClienteTransacao() != null
                    && trans.getClienteTransacao().getValor() != null
                    && trans.getClienteTransacao().getValor().getEnderecoComercial() != null)
                {
                    // The complement is compared through its string form, so a complement whose
                    // text is "0" leaves 35 blanks. Any other value is put before the blanks and
                    // cut to 35.
                    Endereco endCom = trans.getClienteTransacao().getValor().getEnderecoComercial();
    
                    String compl = "                                   ";
                    if (!(endCom.getComplemento() + "").equals("0"))
                    {
                        compl = endCom.getComplemento() + compl;
                        compl = compl.substring(0, 35);
                    }
    
                    retorno += compl;
                }
                else
                {
                    retorno += "                                   ";
                }
    
    
                // The state keeps its first three characters, padded with blanks.
                if (trans.getClienteTransacao() != null && trans.getClienteTransacao().getValor() != null && trans.getClienteTransacao().getValor().getEnderecoComercial() != null)
                {
                    Endereco endCom = trans.getClienteTransacao().getValor().getEnderecoComercial();
    
                    String estado = "   ";
                    if (endCom.getUF() != null)
                    {
                        estado = endCom.getUF() + estado;
                        estado = estado.substring(0, 3);
                    }
    
                    retorno += estado;
                }
                else
                {
                    retorno += "   ";
                }
    
    
                // Each remaining personal field starts as blanks of its width. Identity, birth
                // date, occupation and marital status are replaced only for a PessoaFisica that
                // has them; the phone is replaced for any person with a phone number. Each
                // replacement is padded by StringUtil.completaString and cut to the same width.
                String rg = StringUtil.completaString("", 20, ' ', 4);
                if (trans.getClienteTransacao() != null 
                        && trans.getClienteTransacao().getValor() != null 
                        && trans.getClienteTransacao().getValor().getPessoa() != null)
                {
                    Pessoa pessoa = trans.getClienteTransacao().getValor().getPessoa();
                    if (pessoa instanceof PessoaFisica 
                        && ((PessoaFisica) pessoa).getIdentidade() != null 
                        && ((PessoaFisica) pessoa).getIdentidade().getNumero() != null)
                    {
                        rg = ((PessoaFisica) pessoa).getIdentidade().getNumero();
                        rg = StringUtil.completaString(rg, 20, ' ', 4);
                        rg = rg.substring(0,20);
                    }
                }
    
                retorno += rg;
    
                String foneCliente = StringUtil.completaString("", 20, ' ', 4);
                if (trans.getClienteTransacao() != null 
                        && trans.getClienteTransacao().getValor() != null 
                        && trans.getClienteTransacao().getValor().getPessoa() != null)
                {
                    Pessoa pessoa = trans.getClienteTransacao().getValor().getPessoa();
                    if (pessoa.getTelefone() != null 
                        && pessoa.getTelefone().getNumero() != null)
                    {
                        foneCliente = pessoa.getTelefone().getNumero();
                        foneCliente = StringUtil.completaString(foneCliente, 20, ' ', 4);
                        foneCliente = foneCliente.substring(0,20);
                    }
                }
    
                retorno += foneCliente;
    
                // The birth date uses the transaction date's eight-digit year, month and day
                // layout. Unlike the transaction date, it falls back to eight blanks.
                String dataNascCliente = StringUtil.completaString("", 8, ' ', 4);
                if (trans.getClienteTransacao() != null 
                        && trans.getClienteTransacao().getValor() != null 
                        && trans.getClienteTransacao().getValor().getPessoa() != null)
                {
                    Pessoa pessoa = trans.getClienteTransacao().getValor().getPessoa();
                    if (pessoa instanceof PessoaFisica
                        && ((PessoaFisica) pessoa).getDataNascimento() != null)
                    {
                        Data dt = ((PessoaFisica) pessoa).getDataNascimento();
    
                        String ano = "0000" + dt.getAno();
                        ano = ano.substring(ano.length() -4, ano.length());
    
                        String mes = "00" + dt.getMes();
                        mes = mes.substring(mes.length() -2, mes.length());
    
                        String dia = "00" + dt.getDia();
                        dia = dia.substring(dia.length() -2, dia.length());
    
                        dataNascCliente = ano + mes + dia;
                    }
                }
    
                retorno += dataNascCliente;
    
    
                String ocupacao = StringUtil.completaString("", 30, ' ', 4);
                if (trans.getClienteTransacao() != null 
                        && trans.getClienteTransacao().getValor() != null 
                        && trans.getClienteTransacao().getValor().getPessoa() != null)
                {
                    Pessoa pessoa = trans.getClienteTransacao().getValor().getPessoa();
                    if (pessoa instanceof PessoaFisica 
                        && ((PessoaFisica) pessoa).getInfoProfissional() != null
                        && ((PessoaFisica) pessoa).getInfoProfissional().getCargo() != null)
                    {
                        ocupacao = ((PessoaFisica) pessoa).getInfoProfissional().getCargo();
                        ocupacao = StringUtil.completaString(ocupacao, 30, ' ', 4);
                        ocupacao = ocupacao.substring(0,30);
                    }
                }
    
                retorno += ocupacao;
    
    
                String estadoCivil = StringUtil.completaString("", 15, ' ', 4);
                if (trans.getClienteTransacao() != null 
                        && trans.getClienteTransacao().getValor() != null 
                        && trans.getClienteTransacao().getValor().getPessoa() != null)
                {
                    Pessoa pessoa = trans.getClienteTransacao().getValor().getPessoa();
                    if (pessoa instanceof PessoaFisica 
                        && ((PessoaFisica) pessoa).getEstadoCivil() != null)
                    {
                        estadoCivil = ((PessoaFisica) pessoa).getEstadoCivil();
                        estadoCivil = StringUtil.completaString(estadoCivil, 15, ' ', 4);
                        estadoCivil = estadoCivil.substring(0,15);
                    }
                }
    
                retorno += estadoCivil;
            }
        }
        return retorno;       
    }



    private String criaLinha004(DadoItemRegistrado item)
    {
        String retorno = null;

        retorno = "004" + BITMAP_004;

        if (item != null)
        {
            retorno += getInicioLinha();
            if(item.getItem() != null)
            {
	            // The sequence is six characters taken from the right. A value of zero means the
	            // item has none, so the shared seqItemAutoServico counter is used and then
	            // incremented. geraMensagens resets the counter each call, so the first such item
	            // of a transaction gets 90 and the next 91. A missing sequence object writes six
	            // zeros instead.
	            if (item.getItem().getNumeroSequencial() != null)
		        {
	            	int numSeq = item.getItem().getNumeroSequencial().getValor();
	            	if(numSeq != 0)
	            	{
	            		String seqProd = StringUtil.completaString(item.getItem().getNumeroSequencial().getValor()+"", 6, '0', 3);
			            seqProd = seqProd.substring(seqProd.length() -6, seqProd.length());
			            retorno += seqProd;
	            	}
	            	else
	            	{
	            		// items without sequence number get numbers counted from 90
	            		String seqProd = StringUtil.completaString(getSeqItemAutoServico()+"", 6, '0', 3);		                        			
	            		setSeqItemAutoServico(getSeqItemAutoServico() + 1);
	            		seqProd = seqProd.substring(seqProd.length() -6, seqProd.length());
	            		retorno += seqProd;
	            	}
		        }
	            else
	            {
	                retorno += "000000";
	            }
		        
		        String codAtualizacao = "U";
		        if(item.getItem().getNumeroPedido() == null)
		        {
		            codAtualizacao = "I";            
		        }
		        else if(item.getItem().getNumeroPedido() != null)
		        {
		            if(item.getItem().getNumeroPedido().getValor() != null &&
		               (item.getItem().getNumeroPedido().getValor().trim().equals("0") || 
		                item.getItem().getNumeroPedido().getValor().trim().equals("")))
		            {
		                codAtualizacao = "I";
		            }
		        }
		        retorno += codAtualizacao;
	            
	            // The product code is padded with blanks and cut to 18. A missing code or value
	            // writes 18 blanks.
	            if(item.getItem().getProduto() != null &&
	               item.getItem().getProduto().getCodigoExterno() != null &&
	               item.getItem().getProduto().getCodigoExterno().getValor() != null)
	            {
	                String codProduto = item.getItem().getProduto().getCodigoExterno().getValor();
	                codProduto = StringUtil.completaString(codProduto, 18, ' ', 4);
                    codProduto = codProduto.substring(0, 18);
	                retorno += codProduto;
	            }
	            else
	            {
	                retorno += "                  ";
	            }
	            
	            
	            // The salesperson goes through DadoChaveString and ChaveString casts and is cut to
	            // 5 characters. When the key's value is null, the 5 blanks are written instead.
	            if(((DadoItemLido)item).getVendedor() != null)
	            {
	                String vend = "     ";
	                
	                DadoChaveString chaveVend = (DadoChaveString) (((DadoItemLido)item).getVendedor());
	                if(chaveVend != null)
	                {
	                    ChaveString chaveVendedor = (ChaveString) chaveVend.getValor();
	                    if(chaveVendedor != null)
	                    {
		                    vend = chaveVendedor.getValor();
		                    vend = StringUtil.completaString(vend, 5, ' ', 4);
		                    vend = vend.substring(0,5);
	                    }
		                retorno += vend;
	                }
	                else
	                {
	                    retorno += "     ";
	                }
	            }
	            else
	            {
	                retorno += "     ";
	            }
	
	            
	            // The serial number is read from the key's string form and kept to 18 characters,
	            // or 18 blanks.
	            if(item.getItem() != null &&
	               item.getItem().getNumeroSerial() != null &&
	               item.getItem().getNumeroSerial().getValor() != null &&
	               item.getItem().getNumeroSerial().getValor().getChaveString() != null)
	            {
	                String numSerie = item.getItem().getNumeroSerial().getValor().getChaveString();
	                numSerie = StringUtil.completaString(numSerie, 18, ' ', 4);
                    numSerie = numSerie.substring(0, 18);
	                retorno += numSerie;
	            }
	            else
	            {
	                retorno += "                  ";
	            }
	
	            
	            // Quantity uses 9 characters: 5 integer digits, a dot and 3 decimals. Both parts
	            // are padded by StringUtil.completaString with '0', and the joined text is cut to
	            // its last 9 characters. A missing quantity writes "00000.000".
	            if(item.getItem() != null && ((DadoItemGenerico)item.getItem()).getQuantidade() != null &&
	               ((DadoItemGenerico)item.getItem()).getQuantidade().getValor() != null)
	            {
	                String valorTotal = ((DadoItemGenerico)item.getItem()).getQuantidade().getValor().toString();
	                int posSeparador = valorTotal.indexOf(".");
	                if(posSeparador == -1)
	                {
	                    valorTotal = valorTotal + ".000";
	                    valorTotal = StringUtil.completaString(valorTotal, 9, '0', 3);                        
	                    valorTotal = valorTotal.substring(valorTotal.length() -9, valorTotal.length());
	                }
	                else
	                {
	                    String inteira = valorTotal.substring(0, posSeparador);
	                    inteira = StringUtil.completaString(inteira, 5, '0', 3);
	    
	                    String decimal = valorTotal.substring(posSeparador + 1, valorTotal.length());
	                    decimal = StringUtil.completaString(decimal, 3, '0', 4);
	    
	                    valorTotal = inteira + "." + decimal;
	                    valorTotal = valorTotal.substring(valorTotal.length() -9, valorTotal.length());
	                }
	                retorno += valorTotal;
	            }
	            else
	            {
	                retorno += "00000.000";
	            }
	
	            
	            // Unit price, total, discount, taxed value and commission all use the 14-character
	            // layout of 11 integer digits, a dot and 2 decimals, padded by
	            // StringUtil.completaString with '0' and cut to the last 14 characters. The branch
	            // without a dot appends ".00" before padding.
	            if(item.getItem() != null && ((DadoItemGenerico)item.getItem()).getPrecoPraticado() != null &&
	               ((DadoItemGenerico)item.getItem()).getPrecoPraticado().getValor() != null)
	            {		            
		            String valorTotal = ((DadoItemGenerico)item.getItem()).getPrecoPraticado().getValor().toString();
		            int posSeparador = valorTotal.indexOf(".");
		            if(posSeparador == -1)
		            {
		                valorTotal = valorTotal + ".00";
		                valorTotal = StringUtil.completaString(valorTotal, 14, '0', 3);
		            }
		            else
		            {
		                String inteira = valorTotal.substring(0, posSeparador);
		                inteira = StringUtil.completaString(inteira, 11, '0', 3);
		
		                String decimal = valorTotal.substring(posSeparador + 1, valorTotal.length());
		                decimal = StringUtil.completaString(decimal, 2, '0', 4);
		
		                valorTotal = inteira + "." + decimal;
		            }
		            valorTotal = valorTotal.substring(valorTotal.length() -14, valorTotal.length());
		            retorno += valorTotal;
	            }
	            else
	            {
	                retorno += "00000000000.00";
	            }
	
	            if(item.getItem() != null && ((DadoItemGenerico)item.getItem()).getValorTotal() != null &&
	                ((DadoItemGenerico)item.getItem()).getValorTotal().getValor() != null)
		        {
	                String valorTotal = ((DadoItemGenerico)item.getItem()).getValorTotal().getValor().toString();
	                int posSeparador = valorTotal.indexOf(".");
	                if(posSeparador == -1)
	                {
	                    valorTotal = valorTotal + ".00";
	                    valorTotal = StringUtil.completaString(valorTotal, 14, '0', 3);
	                }
	                else
	                {
	                    String inteira = valorTotal.substring(0, posSeparador);
	                    inteira = StringUtil.completaString(inteira, 11, '0', 3);
	
	                    String decimal = valorTotal.substring(posSeparador + 1, valorTotal.length());
	                    decimal = StringUtil.completaString(decimal, 2, '0', 4);
	
	                    valorTotal = inteira + "." + decimal;
	                }
	                valorTotal = valorTotal.substring(valorTotal.length() -14, valorTotal.length());
	                retorno += valorTotal;
		        }
	            else
		        {
	                retorno += "00000000000.00";
		        }
		            
	            
	            if(item.getItem() != null && ((DadoItemGenerico)item.getItem()).getDesconto() != null &&
	                ((DadoItemGenerico)item.getItem()).getDesconto().getValor() != null)
		        {
	                String valorTotal = ((DadoItemGenerico)item.getItem()).getDesconto().getValor().toString();
	                int posSeparador = valorTotal.indexOf(".");
	                if(posSeparador == -1)
	                {
	                    valorTotal = valorTotal + ".00";
	                    valorTotal = StringUtil.completaString(valorTotal, 14, '0', 3);
	                }
	                else
	                {
	                    String inteira = valorTotal.substring(0, posSeparador);
	                    inteira = StringUtil.completaString(inteira, 11, '0', 3);
	
	                    String decimal = valorTotal.substring(posSeparador + 1, valorTotal.length());
	                    decimal = StringUtil.completaString(decimal, 2, '0', 4);
	
	                    valorTotal = inteira + "." + decimal;
	                }            
	                valorTotal = valorTotal.substring(valorTotal.length() -14, valorTotal.length());
	                retorno += valorTotal;
		        }
	            else
		        {
	                retorno += "00000000000.00";
		        }
	
	            
	            // The taxed value comes from the registered item itself rather than from
	            // getItem(), although the guard still requires getItem() to be non-null.
	            if(item.getItem() != null && item.getValorTributado() != null &&
	                item.getValorTributado().getValor() != null)
		        {
	                String valorTotal = item.getValorTributado().getValor().toString();
	                int posSeparador = valorTotal.indexOf(".");
	                if(posSeparador == -1)
	                {
	                    valorTotal = valorTotal + ".00";
	                    valorTotal = StringUtil.completaString(valorTotal, 14, '0', 3);
	                }
	                else
	                {
	                    String inteira = valorTotal.substring(0, posSeparador);
	                    inteira = StringUtil.completaString(inteira, 11, '0', 3);
	
	                    String decimal = valorTotal.substring(posSeparador + 1, valorTotal.length());
	                    decimal = StringUtil.completaString(decimal, 2, '0', 4);
	
	                    valorTotal = inteira + "." + decimal;
	                }
	                valorTotal = valorTotal.substring(valorTotal.length() -14, valorTotal.length());
	                retorno += valorTotal;
		        }
	            else
		        {
	                retorno += "00000000000.00";
		        }
	            
	            
	            // A fixed zero amount comes next, then the date and time stored by
	            // pegaDataHoraTransacao. geraMensagens runs that step before building any item
	            // line.
	            retorno += "00000000000.00";
	
	            retorno += getDataTrans();
	            retorno += getHoraTrans();
	
	            if(item.getItem() != null && ((DadoItemLido)item).getValorComissao() != null &&
	                ((DadoItemLido)item).getValorComissao().getValor() != null)
		        {
	                String valorTotal = ((DadoItemLido)item).getValorComissao().getValor().toString();
	                int posSeparador = valorTotal.indexOf(".");
	                if(posSeparador == -1)
	                {
	                    valorTotal = valorTotal + ".00";
	                    valorTotal = StringUtil.completaString(valorTotal, 14, '0', 3);
	                }
	                else
	                {
	                    String inteira = valorTotal.substring(0, posSeparador);
	                    inteira = StringUtil.completaString(inteira, 11, '0', 3);
	
	                    String decimal = valorTotal.substring(posSeparador + 1, valorTotal.length());
	                    decimal = StringUtil.completaString(decimal, 2, '0', 4);
	
	                    valorTotal = inteira + "." + decimal;
	                }
	                valorTotal = valorTotal.substring(valorTotal.length() -14, valorTotal.length());
	                retorno += valorTotal;
		        }
	            else
		        {
	                retorno += "00000000000.00";
		        }            
	            
	            // Closing digit 1, appended as an int.
	            retorno += 1;
            }
        }
        return retorno;
    }



    /**
     * Builds the 005 line of a payment item, or returns null when the item has no receipt, which
     * geraMensagens then skips. It writes the prefix, the payment sequence (3), the associated
     * form code (5), the plan (5), the gross amount with 13 integer and 2 decimal places, a fixed
     * 2 and the transaction date. The sequence and form come from fields that geraMensagens set
     * just before the call.
     */
    private String criaLinha005(DadoItemPagamento dados)
    {
        String retorno = null;

        if (dados.getRecebimento() != null)
        {
            retorno = "005" + BITMAP_005;
            retorno += getInicioLinha();

            // Sequence and form code are padded and then cut to their last 3 and 5 characters
            // respectively, so oversized values lose their leading digits.
            String seqForma = getSequencialForma() + "";
            seqForma = StringUtil.completaString(seqForma, 3, '0', 3);
            seqForma = seqForma.substring(seqForma.length() -3, seqForma.length());
            retorno += seqForma;

            String codForma = getFormaAssociada() + "";
            codForma = StringUtil.completeStringZERO(codForma, 5);
            codForma = codForma.substring(codForma.length() -5, codForma.length());
            retorno += codForma;
                        
            String codPlano = "";
            // The plan is stored again here for the 006 and 007 lines that follow this item.
            // Without a plan, the field is padded from an empty string, and planoPagamento keeps
            // its previous value.
            if ( dados.getRecebimento() != null && dados.getRecebimento().getPlanoUtilizado() != null )
            {
                setPlanoPagamento(dados.getRecebimento().getPlanoUtilizado().getValor());
                codPlano = getPlanoPagamento() + "";
            }
            
            
            
            codPlano = StringUtil.completeStringZERO(codPlano, 5);
            codPlano = codPlano.substring(codPlano.length() -5, codPlano.length());
            retorno += codPlano;

            // A missing gross amount is written as zero, which keeps the line at the same width.
            CSIBigDecimal valorPago = CSIBigDecimal.ZERO;
            if ( dados.getRecebimento() != null && dados.getRecebimento().getValorBrutoMoedaUtilizada() != null 
                 && dados.getRecebimento().getValorBrutoMoedaUtilizada().getValor() != null )
            { 
                valorPago = dados.getRecebimento().getValorBrutoMoedaUtilizada().getValor();
            }
            
            retorno += StringUtil.csiBigDecToString(valorPago, 13, 2);
            retorno += "2";
            
            retorno += getDataTrans();            
        }

        return retorno;
    }



    /**
     * Builds the 006 detail line of a generic receipt, using formaAssociada from the preceding
     * payment item to choose which fields to look up. The receipt's data vector holds description
     * and content pairs; each field is found by matching the description text without case, and
     * the first match wins. Fields that are not found keep their defaults. Forms outside the
     * allowed list return null, so no line is added.
     */
    private String criaLinha006(DadoRecebimentoGenerico dadoRecGenerico)
    {
        // Defaults: administrator and finance code "00", installments "00" (later written as
        // "01"), card number 40 blanks, authorization padded with '0' to 10, and contract 12
        // blanks.
        String codAdm = "00";
        String numParc = "00";
        String numCart = StringUtil.completaString("", 40, ' ', 3);
        String numAutorizacao = StringUtil.completaString("", 10, '0', 3);
        String codFinan = "00";
        String codContrato = StringUtil.completaString("", 12, ' ', 3);

        String linha = null;

        // only these payment forms produce a 006 line
        if(getFormaAssociada() == 3 ||
           getFormaAssociada() == 4 ||
           getFormaAssociada() == 5 ||
           getFormaAssociada() == 20 ||
           getFormaAssociada() == 21 ||
           getFormaAssociada() == 22 ||
           getFormaAssociada() == 23 ||
           getFormaAssociada() == 25 ||
           getFormaAssociada() == 26 ||
           getFormaAssociada() == 27 ||
           (getFormaAssociada() >= 31 && getFormaAssociada() <= 38))
        {
            StringBuffer linha006 = new StringBuffer();

            linha006.append("006");
            linha006.append(BITMAP_006);
            linha006.append(getInicioLinha());
            linha006.append(StringUtil.completeNumberZERO(getSequencialForma(), 3));
            linha006.append(StringUtil.completeNumberZERO(getPlanoPagamento(), 5));
            // A zero padded to five characters fills the slot after the plan.
            linha006.append(StringUtil.completeNumberZERO(0L, 5));

            
            // Administrator code: form 21 reads it from the "Cod Administradora" entry, while
            // forms 31 to 38 use the form number itself, so form 35 writes "35". Either value is
            // padded and cut to its last 2 characters.
            if(getFormaAssociada() == 21)
            {
                if(dadoRecGenerico != null &&
                   dadoRecGenerico.getDados() != null &&
                   dadoRecGenerico.getDados().getValor() != null)
                {
                    Vector vetorDados = dadoRecGenerico.getDados().getValor();
                    
                    for(int i=0;i<vetorDados.size();i++)
                    {
                        DadoOpcaoVetorDadoGenerico dadoOpcaoVetorDadoGenerico = (DadoOpcaoVetorDadoGenerico)vetorDados.get(i);
                        if(dadoOpcaoVetorDadoGenerico.getValor()!=null)
                        {
                            DadoGenerico dadoGen = dadoOpcaoVetorDadoGenerico.getValor();
                            if(dadoGen.getDescricao()!=null && dadoGen.getDescricao().equalsIgnoreCase("Cod Administradora") && dadoGen.getConteudo() instanceof DadoString)
                            {
                                codAdm = ((DadoString)dadoGen.getConteudo()).getValor();
                                if(codAdm != null)
                                {
                                    codAdm = StringUtil.completaString(codAdm, 2, '0', 3);
                                    codAdm = codAdm.substring(codAdm.length()-2, codAdm.length());
                                }                                    
                                break;
                            }    
                        }
                    }
                }
            }
            else if(getFormaAssociada() >= 31 && getFormaAssociada() <= 38)
            {
                codAdm = StringUtil.completaString(getFormaAssociada() + "", 2, '0', 3);
                codAdm = codAdm.substring(codAdm.length()-2, codAdm.length());
            }
            
            
            // Installments are read for forms 3, 4, 5, 20, 21, 22, 27 and 31 to 38. The
            // description is trimmed and matched with or without the accent. The content may be a
            // DadoString or a DadoInt; for example, an int 3 becomes "3", then is padded and cut
            // to 2 characters.
            if( (getFormaAssociada() == 20 ||
                 getFormaAssociada() == 21 ||
                 getFormaAssociada() == 22 ||
                 getFormaAssociada() == 27 ||
                 getFormaAssociada() == 3 ||
                 getFormaAssociada() == 4 ||
                 getFormaAssociada() == 5 ||
                 (getFormaAssociada() >= 31 && getFormaAssociada() <= 38)) && dadoRecGenerico != null && dadoRecGenerico.getDados() != null &&  dadoRecGenerico.getDados().getValor() != null)
            {                
                Vector vetorDados = dadoRecGenerico.getDados().getValor();
                
                for(int i=0;i<vetorDados.size();i++)            
                {
                    DadoOpcaoVetorDadoGenerico dadoOpcaoVetorDadoGenerico = (DadoOpcaoVetorDadoGenerico)vetorDados.get(i);
                    if(dadoOpcaoVetorDadoGenerico.getValor()!=null)
                    {
                        DadoGenerico dadoGen = dadoOpcaoVetorDadoGenerico.getValor();                    
                        if(dadoGen.getDescricao()!=null && (dadoGen.getDescricao().trim().equalsIgnoreCase("Numero de parcelas") || dadoGen.getDescricao().trim().equalsIgnoreCase("Número de parcelas")))
                        {
                            if(dadoGen.getConteudo() instanceof DadoString)
                            {
                                numParc = ((DadoString)dadoGen.getConteudo()).getValor();
                            }
                            else if(dadoGen.getConteudo() instanceof DadoInt)
                            {
                                numParc = ((DadoInt)dadoGen.getConteudo()).getValor()+"";
                            }          
                            if(numParc != null)
                            {
                                numParc = StringUtil.completaString(numParc, 2, '0', 3);
                                numParc = numParc.substring(numParc.length()-2, numParc.length());
                            }
                            break;
                        }
                    }
                }
            }
            
          
            // The card number is read only for form 21 and forms 31 to 38. Four spellings of the
            // description are accepted, and the value is padded with blanks and cut to its last 40
            // characters.
            if( (getFormaAssociada() == 21 ||
                 (getFormaAssociada() >= 31 && getFormaAssociada() <= 38)) && dadoRecGenerico != null && dadoRecGenerico.getDados() != null &&  dadoRecGenerico.getDados().getValor() != null)
            {
                Vector vetorDados = dadoRecGenerico.getDados().getValor();
                
                for(int i=0;i<vetorDados.size();i++)            
                {
                    DadoOpcaoVetorDadoGenerico dadoOpcaoVetorDadoGenerico = (DadoOpcaoVetorDadoGenerico)vetorDados.get(i);
                    if(dadoOpcaoVetorDadoGenerico.getValor()!=null)
                    {
                        DadoGenerico dadoGen = dadoOpcaoVetorDadoGenerico.getValor();                    
                        if(dadoGen.getDescricao()!=null && 
                          (dadoGen.getDescricao().equalsIgnoreCase("Numero do cartao") || 
                           dadoGen.getDescricao().equalsIgnoreCase("Numero do cartão") ||
                           dadoGen.getDescricao().equalsIgnoreCase("Numero cartao") || 
                           dadoGen.getDescricao().equalsIgnoreCase("Numero cartão")) && 
                           dadoGen.getConteudo() instanceof DadoString)
                        {
                            numCart = ((DadoString)dadoGen.getConteudo()).getValor();
                            if(numCart != null)
                            {
                                numCart = StringUtil.completaString(numCart, 40, ' ', 4);
                                numCart = numCart.substring(numCart.length() -40, numCart.length());
                            }
                            break;
                        }
                    }
                }
            }
            
            // Authorization: forms 25 and 26 read it from the first generic entry and pad it with
            // StringUtil.completeStringZERO to 10. Form 21 and forms 31 to 38 search ten spellings
            // of the description and keep the last 10 characters. All other forms keep the
            // default.
            if( getFormaAssociada() != 21 &&
                !(getFormaAssociada() >= 31 && getFormaAssociada() <= 38))
            {
                if(getFormaAssociada() == 25 || getFormaAssociada() == 26)
                {
                    // the first generic field holds the authorization code
                    String codigo = "0";
                    if(dadoRecGenerico.getDados().getValor().elements().hasMoreElements())
                    {
                        DadoOpcaoVetorDadoGenerico dadoOpcaoVetorDadoGenerico = (DadoOpcaoVetorDadoGenerico) dadoRecGenerico.getDados().getValor().elements().nextElement();                    
                        if (dadoOpcaoVetorDadoGenerico != null)
                        {
                            if(dadoOpcaoVetorDadoGenerico.getValor().getConteudo() instanceof DadoString)
                            {
                                DadoString dado = (DadoString) dadoOpcaoVetorDadoGenerico.getValor().getConteudo();                            
                                codigo = dado.getValor();
                            }
                        }
                    }
                    // If the first entry's content is not a DadoString, codigo stays "0" and the
                    // padded "0" is written.
                    numAutorizacao = StringUtil.completeStringZERO(codigo, 10);
                }
            }
            else if (dadoRecGenerico != null && dadoRecGenerico.getDados() != null && dadoRecGenerico.getDados().getValor() != null)
            {
                Vector vetorDados = dadoRecGenerico.getDados().getValor();
                for(int i=0;i<vetorDados.size();i++)            
                {
                    DadoOpcaoVetorDadoGenerico dadoOpcaoVetorDadoGenerico = (DadoOpcaoVetorDadoGenerico)vetorDados.get(i);
                    if(dadoOpcaoVetorDadoGenerico.getValor()!=null)
                    {
                        DadoGenerico dadoGen = dadoOpcaoVetorDadoGenerico.getValor();                    
                        if(dadoGen.getDescricao()!=null && 
                          (dadoGen.getDescricao().equalsIgnoreCase("Numero autorizacao") || 
                           dadoGen.getDescricao().equalsIgnoreCase("Numero da autorizacao") || 
                           dadoGen.getDescricao().equalsIgnoreCase("Numero de autorizacao") || 
                           dadoGen.getDescricao().equalsIgnoreCase("Número autorização") || 
                           dadoGen.getDescricao().equalsIgnoreCase("Número da autorização") || 
                           dadoGen.getDescricao().equalsIgnoreCase("Número de autorização") ||
                           dadoGen.getDescricao().equalsIgnoreCase("Numero autorizadora") ||
                           dadoGen.getDescricao().equalsIgnoreCase("Numero da autorizadora") ||
                           dadoGen.getDescricao().equalsIgnoreCase("Número autorizadora") ||
                           dadoGen.getDescricao().equalsIgnoreCase("Número da autorizadora")) &&                                 
                           dadoGen.getConteudo() instanceof DadoString)
                        {
                            numAutorizacao = ((DadoString)dadoGen.getConteudo()).getValor();
                            if(numAutorizacao != null)
                            {
                                numAutorizacao = StringUtil.completaString(numAutorizacao, 10, '0', 3);
                                numAutorizacao = numAutorizacao.substring(numAutorizacao.length()-10, numAutorizacao.length());
                            }
                            break;
                        }
                    }
                }
            }
            
          
            // The contract number is read only for forms 3, 4, 5 and 20, from the "Numero do
            // contrato" entry, and cut to its last 12 characters.
            if( (getFormaAssociada() == 20 || 
            		getFormaAssociada() == 3 || 
            		getFormaAssociada() == 4 || 
            		getFormaAssociada() == 5) && 
            		dadoRecGenerico != null && dadoRecGenerico.getDados() != null &&  dadoRecGenerico.getDados().getValor() != null)
            {
                Vector vetorDados = dadoRecGenerico.getDados().getValor();
                for(int i=0;i<vetorDados.size();i++)            
                {
                    DadoOpcaoVetorDadoGenerico dadoOpcaoVetorDadoGenerico = (DadoOpcaoVetorDadoGenerico)vetorDados.get(i);
                    if(dadoOpcaoVetorDadoGenerico.getValor()!=null)
                    {
                        DadoGenerico dadoGen = dadoOpcaoVetorDadoGenerico.getValor();                    
                        if(dadoGen.getDescricao()!=null && dadoGen.getDescricao().equalsIgnoreCase("Numero do contrato") && dadoGen.getConteudo() instanceof DadoString)
                        {
                            codContrato = ((DadoString)dadoGen.getConteudo()).getValor();
                            if(codContrato != null)
                            {
                                codContrato = StringUtil.completaString(codContrato, 12, ' ', 3);
                                codContrato = codContrato.substring(codContrato.length() -12, codContrato.length());
                            }
                            break;
                        }
                    }
                }
            }
        
            // Finance code: form 20 reads the "Financiadora" entry, while forms 3, 4 and 5 write
            // their own number, so form 4 gives "04". All other forms keep "00".
            if(getFormaAssociada() == 20)
            {
                if(dadoRecGenerico != null && dadoRecGenerico.getDados() != null && dadoRecGenerico.getDados().getValor() != null)
	            {
	                Vector vetorDados = dadoRecGenerico.getDados().getValor();
	                
	                for(int i=0;i<vetorDados.size();i++)            
	                {
	                    DadoOpcaoVetorDadoGenerico dadoOpcaoVetorDadoGenerico = (DadoOpcaoVetorDadoGenerico)vetorDados.get(i);
	                    if(dadoOpcaoVetorDadoGenerico.getValor()!=null)
	                    {
	                        DadoGenerico dadoGen = dadoOpcaoVetorDadoGenerico.getValor();                    
	                        if(dadoGen.getDescricao()!=null && dadoGen.getDescricao().equalsIgnoreCase("Financiadora") && dadoGen.getConteudo() instanceof DadoString)
	                        {
	                            codFinan = ((DadoString)dadoGen.getConteudo()).getValor();
	                            if(codFinan != null)
	                            {
	                                codFinan = StringUtil.completaString(codFinan, 2,'0', 3);  
	                                codFinan = codFinan.substring(codFinan.length() -2, codFinan.length());
	                            }
	                            break;
	                        }
	                    }
	                }
	            }
	        }
	        else if( getFormaAssociada() == 3 || 
	        		 getFormaAssociada() == 4 ||
	        		 getFormaAssociada() == 5 )
	        {
	            codFinan = StringUtil.completaString(getFormaAssociada() + "", 2, '0', 3);  
	            codFinan = codFinan.substring(codFinan.length() -2, codFinan.length());
	        }
            
            
            // tipoBoleto is two characters. For form 23 it is the string content of the first
            // generic entry, padded by StringUtil.completeStringZERO; for other forms it is the
            // padded "0".
            String tipoBoleto = "";
            if(getFormaAssociada() == 23)
            {                
                String codigo = "0";
                if(dadoRecGenerico.getDados().getValor().elements().hasMoreElements())
                {
                    DadoOpcaoVetorDadoGenerico dadoOpcaoVetorDadoGenerico = (DadoOpcaoVetorDadoGenerico) dadoRecGenerico.getDados().getValor().elements().nextElement();                    
                    if (dadoOpcaoVetorDadoGenerico != null)
                    {
                        if(dadoOpcaoVetorDadoGenerico.getValor().getConteudo() instanceof DadoString)
                        {
                            DadoString dado = (DadoString) dadoOpcaoVetorDadoGenerico.getValor().getConteudo();                            
                            codigo = dado.getValor();
                        }
                    }
                }
                tipoBoleto = StringUtil.completeStringZERO(codigo, 2);
            }
            else
            {
                tipoBoleto = StringUtil.completeStringZERO("0", 2);
            }

            
            // Field order from here: authorization, card number, administrator code, cv, finance
            // code, contract, installments, tipoBoleto, one group letter and the date.
            linha006.append(numAutorizacao);
            linha006.append(numCart);
            linha006.append(codAdm);

            // cv is eight characters and defaults to zeros. Form 26 reads it from a "Tipo do
            // cupom" entry given as a string or an int. Forms 31 to 38 read it from a
            // document-number or "cv" entry. Every other form, including 21, keeps the zeros.
            // Values are padded and cut to their last 8 characters.
            String cv = "00000000";
            if( !(getFormaAssociada() >= 31 && getFormaAssociada() <= 38))
            {
                if(getFormaAssociada() == 26)
                {
                    Vector vetorDados = dadoRecGenerico.getDados().getValor();
                    
                    for(int i=0;i<vetorDados.size();i++)            
                    {
                        DadoOpcaoVetorDadoGenerico dadoOpcaoVetorDadoGenerico = (DadoOpcaoVetorDadoGenerico)vetorDados.get(i);
                        if(dadoOpcaoVetorDadoGenerico.getValor()!=null)
                        {
                            DadoGenerico dadoGen = dadoOpcaoVetorDadoGenerico.getValor();                    
                            if(dadoGen.getDescricao()!=null && 
                              (dadoGen.getDescricao().equalsIgnoreCase("Tipo do cupom") || 
                               dadoGen.getDescricao().equalsIgnoreCase("Tipo de cupom") || 
                               dadoGen.getDescricao().equalsIgnoreCase("Tipo cupom")))
                            {
                          		if(dadoGen.getConteudo() instanceof DadoString)
                          		{
		                            cv = ((DadoString)dadoGen.getConteudo()).getValor();     
		                            if(cv != null)
		                            {
		                                cv = StringUtil.completaString(cv, 8, '0', 3);
		                                cv = cv.substring(cv.length()-8, cv.length());
		                            }
		                            break;
                          		}
                          		if(dadoGen.getConteudo() instanceof DadoInt)
                          		{
                          			cv = ((DadoInt)dadoGen.getConteudo()).getValor() + "";
		                            if(cv != null)
		                            {
		                                cv = StringUtil.completaString(cv, 8, '0', 3);
		                                cv = cv.substring(cv.length()-8, cv.length());
		                            }
		                            break;
                          		}
                            }
                        }
                    }
                }
            }
            else if(dadoRecGenerico != null && dadoRecGenerico.getDados() != null && dadoRecGenerico.getDados().getValor() != null)
            {
                Vector vetorDados = dadoRecGenerico.getDados().getValor();
                
                for(int i=0;i<vetorDados.size();i++)            
                {
                    DadoOpcaoVetorDadoGenerico dadoOpcaoVetorDadoGenerico = (DadoOpcaoVetorDadoGenerico)vetorDados.get(i);
                    if(dadoOpcaoVetorDadoGenerico.getValor()!=null)
                    {
                        DadoGenerico dadoGen = dadoOpcaoVetorDadoGenerico.getValor();                    
                        if(dadoGen.getDescricao()!=null && 
                          (dadoGen.getDescricao().equalsIgnoreCase("Numero do documento") || 
                           dadoGen.getDescricao().equalsIgnoreCase("Número do documento") || 
                           dadoGen.getDescricao().equalsIgnoreCase("Numero documento") || 
                           dadoGen.getDescricao().equalsIgnoreCase("Número documento") ||  
                           dadoGen.getDescricao().equalsIgnoreCase("cv")) && 
                           dadoGen.getConteudo() instanceof DadoString)
                        {
                            cv = ((DadoString)dadoGen.getConteudo()).getValor();                            
                            if(cv != null)
                            {
                                cv = StringUtil.completaString(cv, 8, '0', 3);
                                cv = cv.substring(cv.length()-8, cv.length());
                            }
                            break;
                        }
                    }
                }
            }
            linha006.append(cv);
            linha006.append(codFinan);
            linha006.append(codContrato);

            // An installment count of "00", whether the default or a read value, is written as
            // "01".
            if(numParc.equals("00"))
            {
                numParc = "01";
            }
            linha006.append(numParc);
            linha006.append(tipoBoleto);
            
            
            if(getFormaAssociada() == 20 || 
               getFormaAssociada() == 3 || 
               getFormaAssociada() == 4 || 
               getFormaAssociada() == 5)
            {           
                linha006.append("G");
            }
            else if(getFormaAssociada() == 21 ||
                    (getFormaAssociada() >= 31 && getFormaAssociada() <= 38))
            {
                linha006.append("D");
            }            
            else if(getFormaAssociada() == 22)
            {
                linha006.append("H");
            }
            else if(getFormaAssociada() == 23)
            {
                linha006.append("C");
            }
            else if(getFormaAssociada() == 25)
            {
                linha006.append("F");
            }
            else if(getFormaAssociada() == 26)
            {
                linha006.append("B");
            }
            else if(getFormaAssociada() == 27)
            {
                linha006.append("I");
            }

            linha006.append(getDataTrans());
            
            
            linha = linha006.toString();
        }

        return linha;
    }


    
    /**
     * Builds the 007 line of a cheque receipt from the payment sequence and plan set by the
     * preceding payment item and the cheque's own sequence. It adds the bank, branch, account,
     * cheque number, phone and identity, each padded with a fallback of the same width. It then
     * copies the client code stored by criaLinha003; separaDados puts the transaction first, so
     * the header runs before any cheque. The line ends with the receipt date, the amount, a fixed
     * 4 and the transaction date.
     */
    private String criaLinha007(DadoRecebimentoCheque dadoRec)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("007");
        sb.append(BITMAP_007);
        sb.append(getInicioLinha());
        sb.append(StringUtil.completeNumberZERO(getSequencialForma(), 3));
        sb.append(StringUtil.completeNumberZERO(dadoRec.getSeqCheque(), 3));
        sb.append(StringUtil.completeNumberZERO(getPlanoPagamento(), 5));

        // Bank, branch, account and cheque number are padded by StringUtil.completeStringZERO to
        // 4, 10, 20 and 20. A missing value is written as the padded "0" of the same width.
        if (dadoRec.getBanco() != null && dadoRec.getBanco().getValor() != null)
        {
        	sb.append(StringUtil.completeStringZERO(dadoRec.getBanco().getValor(), 4));
        }
        else
        {
        	sb.append(StringUtil.completeStringZERO("0", 4));
        }
        
        if (dadoRec.getAgencia() != null && dadoRec.getAgencia().getValor() != null)
        {
        	sb.append(StringUtil.completeStringZERO(dadoRec.getAgencia().getValor(), 10));
        }
        else
        {
        	sb.append(StringUtil.completeStringZERO("0", 10));
        }

	    if (dadoRec.getConta() != null && dadoRec.getConta().getValor() != null)
        {
        	sb.append(StringUtil.completeStringZERO(dadoRec.getConta().getValor(), 20));
        }
        else
        {
        	sb.append(StringUtil.completeStringZERO("0", 20));
        }

	    if (dadoRec.getNumCheque() != null && dadoRec.getNumCheque().getValor() != null)
        {
        	sb.append(StringUtil.completeStringZERO(dadoRec.getNumCheque().getValor(), 20));
        }
        else
        {
        	sb.append(StringUtil.completeStringZERO("0", 20));
        }
	    
	    if (dadoRec.getFone() != null && dadoRec.getFone().getValor() != null)
        {
        	sb.append(StringUtil.completeStringZERO(dadoRec.getFone().getValor(), 20));
        }
        else
        {
        	// A missing phone is written as 20 blanks, while a present one is padded with
        	// StringUtil.completeStringZERO.
        	sb.append(StringUtil.completeStringCHAR("", 20));
        }
	    
	    if (dadoRec.getNumeroIdentidade() != null && dadoRec.getNumeroIdentidade().getValor() != null)
        {
        	sb.append(StringUtil.completeStringZERO(dadoRec.getNumeroIdentidade().getValor(), 20));
        }
        else
        {
        	sb.append(StringUtil.completeStringZERO("0", 20));
        }
        
        // The client code is padded with blanks and cut to 20. It holds the ten-space padding
        // added by criaLinha003, or stays empty when no sale header set it.
        String codCli = StringUtil.completeStringCHAR(getCodigoCliente(), 20);
        codCli = codCli.substring(0, 20);
        sb.append(codCli);
        
	    // The person identification is cast to Codigo: the code padded to 18 plus the check digit
	    // padded to 2, 20 characters in all, matching the width of the fallback.
	    if (dadoRec.getIdentificacaoPessoa() != null && dadoRec.getIdentificacaoPessoa().getValor() != null)
        {
	        String codigo = ((Codigo)dadoRec.getIdentificacaoPessoa().getValor()).getCodigo();
	        String dv = ((Codigo)dadoRec.getIdentificacaoPessoa().getValor()).getDigitoVerificador();
	        if (codigo != null)
	            sb.append(StringUtil.completeStringZERO(codigo, 18));
	        else
	            sb.append(StringUtil.completeStringZERO("0", 18));
	        if (dv != null)
	            sb.append(StringUtil.completeStringZERO(dv, 2));
	        else
	            sb.append(StringUtil.completeStringZERO("0", 2));
        }
        else
        {
        	sb.append(StringUtil.completeStringZERO("0", 20));
        }
        
        // The receipt date comes from Data.dataToString and is not reformatted here. Without a
        // date, the padded "0" of width 8 is written.
        if (((DadoDadosRecebimento) dadoRec).getData() != null && ((DadoDadosRecebimento) dadoRec).getData().getValor() != null)
        {
        	sb.append(((DadoDadosRecebimento) dadoRec).getData().getValor().dataToString());
        }
        else
        {
        	sb.append(StringUtil.completeStringZERO("0", 8));
        }

	    // The receipt amount is written with 13 integer and 2 decimal places by
	    // StringUtil.csiBigDecToString, or zero when missing.
	    if (((DadoDadosRecebimento) dadoRec).getValor() != null && ((DadoDadosRecebimento) dadoRec).getValor().getValor() != null)
        {
        	sb.append(StringUtil.csiBigDecToString(((DadoDadosRecebimento) dadoRec).getValor().getValor(),13,2));
        }
        else
        {
        	sb.append(StringUtil.csiBigDecToString(CSIBigDecimal.getZero(),13,2));
        }
        
        sb.append("4");

        sb.append(getDataTrans());
	    return sb.toString();
    }



    /**
     * Builds the 009 line of a card receipt: TEF prefix, payment sequence, the receipt's TEF
     * sequence, card number, approval code and two NSU values from the CTF response, and
     * installments. It adds fixed zero interest and installment value, the total, authorizer code
     * and name, VAN code and name with two indicator characters, a fixed 6, zeros in the cv slot
     * and the transaction date. Every response value is optional and falls back to blanks or
     * zeros.
     */
    private String criaLinha009(DadoRecebimentoTEF dadoRec)
    {
		StringBuffer linhaBufffer = new StringBuffer();

		linhaBufffer.append("009");
		linhaBufffer.append(BITMAP_009);
		linhaBufffer.append(getInicioLinhaTEF());

		String seqFormaStr = StringUtil.completeNumberZERO(getSequencialForma(), 3);
        linhaBufffer.append(seqFormaStr);        

        String seqTransTEF = StringUtil.completeNumberZERO(dadoRec.getSeqTEF(), 3);
        linhaBufffer.append(seqTransTEF);        

        
        // card expiry date is sent only for keyed-in credit cards
        String dataValidade = null;

		if (dadoRec instanceof DadoRecebimentoTEFCreditoMagnetico)
		{
			DadoRecebimentoTEFCreditoMagnetico dadoCredito = (DadoRecebimentoTEFCreditoMagnetico) dadoRec; 
            // The expiry is read only when the parameters are a DadoParamsTransCartao. Any other
            // parameter type leaves dataValidade null, and the card number is written alone.
            if (dadoCredito.getIndicadorLeitura() != null && dadoCredito.getIndicadorLeitura().getValor() == DIGITADA)
            {
            	if (dadoRec.getParamTrans() instanceof DadoParamsTransCartao && ((DadoParamsTransCartao) dadoRec.getParamTrans()).getVencimentoCartao() != null 
            	    && ((DadoParamsTransCartao) dadoRec.getParamTrans()).getVencimentoCartao().getValor() != null)
                {
                    dataValidade = ((DadoParamsTransCartao)dadoRec.getParamTrans()).getVencimentoCartao().getValor();
                }
            }
		}

        // With an expiry, the card field is the number, "=", and the expiry, padded to 40 by
        // StringUtil.completeStringCHAR. Without one, the number alone is padded. A missing card,
        // or parameters of another type, gives a padded single blank.
        String numCartao;
        if (dadoRec.getParamTrans() instanceof DadoParamsTransCartao)
        {
            DadoParamsTransCartao dadoParamsCartao = (DadoParamsTransCartao) dadoRec.getParamTrans();
            if (dadoParamsCartao != null && dadoParamsCartao.getCartao() != null && dadoParamsCartao.getCartao().getValor() != null)
            {
            	if (dataValidade == null)
            	{
            		numCartao = StringUtil.completeStringCHAR(dadoParamsCartao.getCartao().getValor(), 40);
            	}
            	else
            	{
            		numCartao = dadoParamsCartao.getCartao().getValor() + "=" + dataValidade;
            		numCartao = StringUtil.completeStringCHAR(numCartao, 40);
            	}
            }
            else
            {
                numCartao = StringUtil.completeStringCHAR(" ", 40);
            }
        }
        else
        {
            numCartao = StringUtil.completeStringCHAR(" ", 40);
        }
        
        linhaBufffer.append(numCartao);
        
        
        String codigoAprovacao;
        // The approval code, the authorizer NSU and the CTF NSU are each padded with blanks to 10,
        // or become 10 blanks when any link is null.
        if (dadoRec.getRespostaCTF() != null && dadoRec.getRespostaCTF().getCodigoAprovacao() != null
        	&& dadoRec.getRespostaCTF().getCodigoAprovacao().getValor() != null)
        {
            codigoAprovacao = StringUtil.completeStringCHAR(dadoRec.getRespostaCTF().getCodigoAprovacao().getValor(), 10);
        }
        else
        {
            codigoAprovacao = StringUtil.completeStringCHAR("", 10);
        }

        linhaBufffer.append(codigoAprovacao);
        
        String nsuAutorizadora;
        if (dadoRec.getRespostaCTF()!= null && dadoRec.getRespostaCTF().getNsuAutorizadora() != null
        	&& dadoRec.getRespostaCTF().getNsuAutorizadora().getValor() != null)
        {
            nsuAutorizadora = StringUtil.completeStringCHAR(dadoRec.getRespostaCTF().getNsuAutorizadora().getValor(), 10);
        }
        else
        {
            nsuAutorizadora = StringUtil.completeStringCHAR("", 10);
        }

        linhaBufffer.append(nsuAutorizadora);
                
        String nsuCTF;
        if (dadoRec.getRespostaCTF() != null && dadoRec.getRespostaCTF().getNsuCTF() != null
        	&& dadoRec.getRespostaCTF().getNsuCTF().getValor() != null)
        {
        	nsuCTF = StringUtil.completeStringCHAR(dadoRec.getRespostaCTF().getNsuCTF().getValor(), 10);
        }
        else
        {
        	nsuCTF = StringUtil.completeStringCHAR("", 10);
        }

        linhaBufffer.append(nsuCTF);
        
        
        // Installments come from the response padded to two digits, with "00" turned into "01".
        // When the response or the count is absent, two zeros stay, because that branch skips the
        // "00" rule.
        String numParcelas;
        if (dadoRec.getRespostaCTF() != null && dadoRec.getRespostaCTF().getNumeroParcelas() != null)
        {
            numParcelas = StringUtil.completeNumberZERO(dadoRec.getRespostaCTF().getNumeroParcelas().getValor(), 2);
            if(numParcelas.equals("00"))
            {
            	numParcelas = "01";
            }
        }
        else
        {
            numParcelas = StringUtil.completaString("", 2, '0', 3);
        }
        
        linhaBufffer.append(numParcelas);


        // Interest rate and installment value are fixed zero literals of 10 and 14 characters.
        String txJuros = "000.000000";
        linhaBufffer.append(txJuros);
        
        
        String valParcelas = "00000000000.00";
        linhaBufffer.append(valParcelas);
        
        
        // The total from the CTF response is written with 13 integer and 2 decimal places, or zero
        // when it is absent.
        String valTotal;
        if (dadoRec.getRespostaCTF() != null && dadoRec.getRespostaCTF().getValorTotal() != null && dadoRec.getRespostaCTF().getValorTotal().getValor() != null)
        {
        	valTotal = StringUtil.csiBigDecToString(dadoRec.getRespostaCTF().getValorTotal().getValor(),13,2);
        }
        else
        {
        	valTotal = StringUtil.csiBigDecToString(CSIBigDecimal.ZERO,13,2);
        }
        linhaBufffer.append(valTotal);
       

        

        // The response is cast to DadoRetornoOperacaoTEF to reach the authorizer, so a response of
        // another type throws ClassCastException. The code is padded to 10 and the name to 20.
        String codAutorizadora;
        if(dadoRec.getRespostaCTF() != null  && 
           ((DadoRetornoOperacaoTEF)dadoRec.getRespostaCTF()).getAutorizadora() != null &&
           ((DadoRetornoOperacaoTEF)dadoRec.getRespostaCTF()).getAutorizadora().getCodigo() != null &&
           ((DadoRetornoOperacaoTEF)dadoRec.getRespostaCTF()).getAutorizadora().getCodigo().getValor() != null)
        {
        	codAutorizadora = StringUtil.completeStringCHAR(((DadoRetornoOperacaoTEF)dadoRec.getRespostaCTF()).getAutorizadora().getCodigo().getValor(), 10);
        }
        else
        {
        	codAutorizadora = StringUtil.completeStringCHAR("", 10);
        }

        linhaBufffer.append(codAutorizadora);


        
        
        String nomeAutorizadora;
        if(dadoRec.getRespostaCTF() != null  && 
           ((DadoRetornoOperacaoTEF)dadoRec.getRespostaCTF()).getAutorizadora() != null &&
           ((DadoRetornoOperacaoTEF)dadoRec.getRespostaCTF()).getAutorizadora().getNome() != null &&
           ((DadoRetornoOperacaoTEF)dadoRec.getRespostaCTF()).getAutorizadora().getNome().getValor() != null)
        {
        	nomeAutorizadora = StringUtil.completeStringCHAR(((DadoRetornoOperacaoTEF)dadoRec.getRespostaCTF()).getAutorizadora().getNome().getValor(), 20);
        }
        else
        {
        	nomeAutorizadora = StringUtil.completeStringCHAR("", 20);
        }

        linhaBufffer.append(nomeAutorizadora);        
    

        

        
        
        
        // The VAN code is read from the authorizer's VAN entry and padded to 10 blanks, or 10
        // blanks when any link is missing.
        String codVAN;
        if( dadoRec.getRespostaCTF() != null  && 
            ((DadoRetornoOperacaoTEF)dadoRec.getRespostaCTF()).getAutorizadora() != null &&
            ((DadoRetornoOperacaoTEF)dadoRec.getRespostaCTF()).getAutorizadora().getVan() != null &&
            ((DadoRetornoOperacaoTEF)dadoRec.getRespostaCTF()).getAutorizadora().getVan().getValor() != null &&
            ((DadoRetornoOperacaoTEF)dadoRec.getRespostaCTF()).getAutorizadora().getVan().getValor().getCodigo() != null)
        {
            codVAN = StringUtil.completeStringCHAR(((DadoRetornoOperacaoTEF)dadoRec.getRespostaCTF()).getAutorizadora().getVan().getValor().getCodigo(), 10);            
        }
        else
        {
        	codVAN = StringUtil.completeStringCHAR("", 10);
        }
        linhaBufffer.append(codVAN);        
        
        
        
        
        // The VAN name takes 18 characters and is followed by the reading indicator and the
        // interest indicator of a credit receipt, each as its int text. For other receipts each
        // indicator is one blank. With single-digit indicators the field is 20 wide, like the
        // fallback; without a VAN name the indicators are not written.
        String nomeVAN;
        
        String tipoTransacao = " ";
        String tipoJuros = " ";
        
        if (dadoRec instanceof DadoRecebimentoTEFCreditoMagnetico)
        {
            DadoRecebimentoTEFCreditoMagnetico dadoCredito = (DadoRecebimentoTEFCreditoMagnetico) dadoRec; 
            if (dadoCredito.getIndicadorLeitura() != null)
            {
	            tipoTransacao = dadoCredito.getIndicadorLeitura().getValor() + "";
            }
            
            if (dadoCredito.getIndicadorJuros() != null)
            {
                tipoJuros = dadoCredito.getIndicadorJuros().getValor() + "";
            }
        }
        
        if(dadoRec.getRespostaCTF() != null  && 
           ((DadoRetornoOperacaoTEF)dadoRec.getRespostaCTF()).getAutorizadora() != null &&
           ((DadoRetornoOperacaoTEF)dadoRec.getRespostaCTF()).getAutorizadora().getVan() != null &&
           ((DadoRetornoOperacaoTEF)dadoRec.getRespostaCTF()).getAutorizadora().getVan().getValor() != null &&
           ((DadoRetornoOperacaoTEF)dadoRec.getRespostaCTF()).getAutorizadora().getVan().getValor().getNome() != null)
        {
            nomeVAN = StringUtil.completeStringCHAR(((DadoRetornoOperacaoTEF)dadoRec.getRespostaCTF()).getAutorizadora().getVan().getValor().getNome(), 18);
            nomeVAN += tipoTransacao + tipoJuros;
        }
        else
        {
        	nomeVAN = StringUtil.completeStringCHAR("", 20);
        }

        linhaBufffer.append(nomeVAN);        


        
    	// A fixed 6 comes next, then the padded empty cv of width 8.
    	linhaBufffer.append("6");
        
        
        String cv = StringUtil.completeStringZERO("", 8);
        linhaBufffer.append(cv);

        linhaBufffer.append(getDataTrans());

		return linhaBufffer.toString();
    }    
    
    
    
    /**
     * Builds the 010 header of a payment transaction: store code (4), PDV number (5) and
     * transaction sequence (6). It then writes data from only the first entry of the payment
     * information vector: type digit, a 20-character reference field, payment and credit dates,
     * document and client numbers, amount and fee. Store code and PDV number are read without null
     * checks, so both must be present.
     */
    private String criaLinha010(DadosTransacao dados)
    {
        String retorno = null;

        retorno = "010" + BITMAP_010;
        DadosTransacaoPagamento trans = null;
        if(dados instanceof DadosTransacaoPagamento)
        {
            trans = (DadosTransacaoPagamento)dados;
            if(trans != null)
            {
	            // Store code and PDV are zero-prefixed and cut from the right: store "12" becomes
	            // "0012" and PDV "3" becomes "00003". The sequence "42" becomes "000042".
	            String codLoja = "0000" + trans.getCodigoLoja().getValor();
	            retorno += codLoja.substring(codLoja.length() -4, codLoja.length());
	
	
	            String numComponente = "00000" + trans.getNumeroPDV().getValor();
	            numComponente = numComponente.substring(numComponente.length() -5, numComponente.length());
	            retorno += numComponente;
	
	
	            String numTrans = "000000" + getSequencialTransacao();
	            numTrans = numTrans.substring(numTrans.length() -6, numTrans.length());
	            retorno += numTrans;
	
	
	            if (trans.getInfoPagamentos() != null && trans.getInfoPagamentos().getValor() != null)
	            {
		            // Only the first entry is used. Vector.firstElement throws
		            // NoSuchElementException when the vector is empty.
		            DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento) trans.getInfoPagamentos().getValor().firstElement();
		
		            // The payment type defaults to 4 when absent and is appended as its int text.
		            // Type 2 adds a fixed 20-character literal, and any other type adds 20 blanks.
		            int tipoPagamento;
		            
		            
		            if (infoPag.getValor() != null && infoPag.getValor().getTipoPagamento() != null)
		            {
		                tipoPagamento = infoPag.getValor().getTipoPagamento().getValor();
		                retorno += tipoPagamento;
		            }
		            else
		            {
		                tipoPagamento = 4;
		                retorno += tipoPagamento;
		            }
		            
		            if(tipoPagamento == 2)
		            {
			            retorno += "888800490023        ";
		            }   
		            else
		            {
		                retorno += "                    ";
		            }
		
		            // The payment and credit dates use the eight-digit year, month and day layout,
		            // each falling back to the default date literal.
		            if (infoPag.getValor() != null && infoPag.getValor().getDataPagamento() != null && infoPag.getValor().getDataPagamento().getValor() != null)
		            {
		                String ano = "0000" + infoPag.getValor().getDataPagamento().getValor().getAno();
		                ano = ano.substring(ano.length() -4, ano.length());
		                String mes = "00" + infoPag.getValor().getDataPagamento().getValor().getMes();
		                mes = mes.substring(mes.length() -2, mes.length());
		                String dia = "00" + infoPag.getValor().getDataPagamento().getValor().getDia();
		                dia = dia.substring(dia.length() -2, dia.length());
		
		                String data = ano + mes + dia;
		                retorno += data;
		            }
		            else
		            {
			            retorno += "20010101";
		            }
		
		            if (infoPag.getValor() != null && infoPag.getValor().getDataCredito() != null && infoPag.getValor().getDataCredito().getValor() != null)
		            {
		                String ano = "0000" + infoPag.getValor().getDataCredito().getValor().getAno();
		                ano = ano.substring(ano.length() -4, ano.length());
		                String mes = "00" + infoPag.getValor().getDataCredito().getValor().getMes();
		                mes = mes.substring(mes.length() -2, mes.length());
		                String dia = "00" + infoPag.getValor().getDataCredito().getValor().getDia();
		                dia = dia.substring(dia.length() -2, dia.length());
		
		                String data = ano + mes + dia;
		                retorno += data;
		            }
		            else
		            {
			            retorno += "20010101";
		            }
		
		            // The document number is cut to 48 and the client number to 15, both padded
		            // with blanks by concatenation.
		            if (infoPag.getValor() != null && infoPag.getValor().getNumeroDoc() != null && infoPag.getValor().getNumeroDoc().getValor() != null)
		            {
		                String numDoc = infoPag.getValor().getNumeroDoc().getValor() + "                                                ";
		                numDoc = numDoc.substring(0,48);
		                retorno += numDoc;
		            }
		            else
		            {
			            retorno += "                                                ";
		            }
		
		            if (infoPag.getValor() != null && infoPag.getValor().getNumeroCliente() != null && infoPag.getValor().getNumeroCliente().getValor() != null)
		            {
			            String ncc = infoPag.getValor().getNumeroCliente().getValor() + "               ";
			            ncc = ncc.substring(0,15);
			            retorno += ncc;
		            }
		            else
		            {
			            retorno += "               ";
		            }
		
		            // The amount here is 8 integer digits, a dot and 2 decimals (11 characters),
		            // so "1234.5" gives "00001234.50". The fee below uses 3 integer digits and 2
		            // decimals (6 characters): "2.5" gives "002.50", and "12" becomes "00012.00"
		            // cut to "012.00".
		            if (infoPag.getValor() != null && infoPag.getValor().getValorPagamento() != null && infoPag.getValor().getValorPagamento().getValor() != null)
		            {
		                String valorTotal = infoPag.getValor().getValorPagamento().getValor().toString();
		                int posSeparador = valorTotal.indexOf(".");

		                if(posSeparador == -1)
		                {
		                    valorTotal = "00000000" + valorTotal + ".00";
		                    valorTotal = valorTotal.substring(valorTotal.length() -11, valorTotal.length());
		                }
		                else
		                {
		                    String inteira = "00000000" + valorTotal.substring(0, posSeparador);
		                    inteira = inteira.substring(inteira.length() -8, inteira.length());

		                    String decimal = valorTotal.substring(posSeparador + 1, valorTotal.length()) + "00";
		                    decimal = decimal.substring(0, 2);

		                    valorTotal = inteira + "." + decimal;
		                }

		                retorno += valorTotal;
		            }
		            else
		            {
			            retorno += "00000000.00";
		            }
		
		            if (infoPag.getValor() != null && infoPag.getValor().getValorTarifa() != null && infoPag.getValor().getValorTarifa().getValor() != null)
		            {
		                String valorTotal = infoPag.getValor().getValorTarifa().getValor().toString();
		                int posSeparador = valorTotal.indexOf(".");

		                if(posSeparador == -1)
		                {
		                    valorTotal = "000" + valorTotal + ".00";
		                    valorTotal = valorTotal.substring(valorTotal.length() -6, valorTotal.length());
		                }
		                else
		                {
		                    String inteira = "000" + valorTotal.substring(0, posSeparador);
		                    inteira = inteira.substring(inteira.length() - 3, inteira.length());

		                    String decimal = valorTotal.substring(posSeparador + 1, valorTotal.length()) + "00";
		                    decimal = decimal.substring(0, 2);

		                    valorTotal = inteira + "." + decimal;
		                }

		                retorno += valorTotal;
		            }
		            else
		            {
		                retorno += "000.00";
		            }


		            // Eight blanks close the line.
		            String cv = "        ";
		            retorno += cv;
	            }
            }
        }
        
        return retorno;
    }


    
    private int getFormaAssociada()
    {
        return formaAssociada;
    }

    private String getInicioLinha()
    {
        return inicioLinha;
    }

    private String getInicioLinhaFooter()
    {
        return inicioLinhaFooter;
    }

    private String getInicioLinhaTEF() {
		return inicioLinhaTEF;
	}

    
    private int getPlanoPagamento()
    {
        return planoPagamento;
    }

    private int getSequencialForma()
    {
        return sequencialForma;
    }


    /**
     * Formats the transaction date as year, month and day and the time as hours, minutes and
     * seconds. Each part is stored in dataTrans or horaTrans for the later builders, and both are
     * returned joined. A missing part returns the default but is not stored, so the field keeps
     * its initial or earlier value. geraMensagens ignores the return value.
     */
    private String pegaDataHoraTransacao(DadosTransacao trans)
    {
        String retorno = "";

        if(trans.getData() != null && trans.getData().getValor() != null)
        {
            String ano = "0000" + trans.getData().getValor().getAno();
            ano = ano.substring(ano.length() -4, ano.length());

            String mes = "00" + trans.getData().getValor().getMes();
            mes = mes.substring(mes.length() -2, mes.length());

            String dia = "00" + trans.getData().getValor().getDia();
            dia = dia.substring(dia.length() -2, dia.length());

            String data = ano + mes + dia;
            setDataTrans(data);
            retorno += data;
        }
        else
        {
            retorno += "20010101";
        }

        if(trans.getData() != null && trans.getData().getValor() != null && trans.getData().getValor().getHora() != null)
        {
            String hora = "00" + trans.getData().getValor().getHora().getHoras();
            hora = hora.substring(hora.length() -2, hora.length());

            String min = "00" + trans.getData().getValor().getHora().getMinutos();
            min = min.substring(min.length() -2, min.length());

            String seg = "00" + trans.getData().getValor().getHora().getSegundos();
            seg = seg.substring(seg.length() -2, seg.length());

            String horas = hora + min + seg;
            setHoraTrans(horas);
            retorno += horas;
        }
        else
        {
            retorno += "000000";
        }
        
        return retorno;
    }

    /**
     * Builds and stores the common prefix: store code (4 from the right, e.g. "12" to "0012"), 20
     * blanks, PDV (5) and sequence (6). Sales then add the coupon type digit, the coupon number
     * (10) and the first processed order (10). Payments add a 2, the coupon number, and the
     * document number when the first payment entry has type 4, otherwise zeros. Other transaction
     * types get only the first four parts. Store code and PDV are read without null checks.
     */
    private String pegaInicioDefault(DadosTransacao trans)
    {
        String codLoja = "0000" + trans.getCodigoLoja().getValor();
        String retorno = codLoja.substring(codLoja.length() -4, codLoja.length());

        retorno += "                    ";

        String numComponente = "00000" + trans.getNumeroPDV().getValor();
        numComponente = numComponente.substring(numComponente.length() -5, numComponente.length());            
        retorno += numComponente;
        
        String numTrans = "000000" + getSequencialTransacao();
        numTrans = numTrans.substring(numTrans.length() - 6, numTrans.length());
        retorno += numTrans;

        // For sales the type digit is 1 for "fiscal", 2 for "não-fiscal" and 0 otherwise, compared
        // without case.
        if(trans instanceof DadosTransVendaComPedido)
        {
	        if (((DadosTransVendaComPedido)trans).getTipoCupom() != null && ((DadosTransVendaComPedido)trans).getTipoCupom().getValor() != null)
	        {
	            String tipoVenda = ((DadosTransVendaComPedido)trans).getTipoCupom().getValor();
	            if(tipoVenda != null)
	            {
		            if(tipoVenda.equalsIgnoreCase("fiscal"))
		            {
		                retorno += "1";
		            }
		            else if(tipoVenda.equalsIgnoreCase("não-fiscal"))
		            {
		                retorno += "2";
		            }
		            else
		            {
		                retorno += "0";
		            }
	            }
	            else
	            {
	                retorno += "0";
	            }
	        }
	        else
	        {
	            retorno += "0";
	        }

	
	        if (((DadosTransVendaComPedido)trans).getNumeroCupom() != null)
	        {
	        	String numCupom = "0000000000" + ((DadosTransVendaComPedido)trans).getNumeroCupom().getValor();
	        	numCupom = numCupom.substring(numCupom.length()-10, numCupom.length());
	            retorno += numCupom;
	        }
	        else
	        {
	        	retorno += "0000000000";
	        }        
            
	        // Only the first processed order is used; it is zero-prefixed and cut to 10. An empty
	        // order vector makes firstElement throw.
	        if (((DadosTransVendaComPedido)trans).getPedidosProcessados() != null && ((DadosTransVendaComPedido)trans).getPedidosProcessados().getValor() != null)
	        {
	            DadoOpcaoVetorString numPedido = (DadoOpcaoVetorString) ((DadosTransVendaComPedido)trans).getPedidosProcessados().getValor().firstElement();
	            String pedido = "0000000000" + numPedido.getValor();
	            retorno += pedido.substring(pedido.length() -10, pedido.length());
	        }
	        else
	        {
	            retorno += "0000000000";
	        }
        }
        else if(trans instanceof DadosTransacaoPagamento)
        {
            retorno += "2";
            
            if (((DadosTransacaoPagamento)trans).getNumeroCupom() != null)
            {
            	String numCupom = "0000000000" + ((DadosTransacaoPagamento)trans).getNumeroCupom().getValor();
            	numCupom = numCupom.substring(numCupom.length()- 10, numCupom.length());
                retorno += numCupom;
	        }
	        else
	        {
	        	retorno += "0000000000";
	        }

            
	        // The document number is used only when the first payment entry's type equals 4 and
	        // the number is present. Anything else writes ten zeros.
	        if (((DadosTransacaoPagamento)trans).getInfoPagamentos() != null
	            && ((DadosTransacaoPagamento)trans).getInfoPagamentos().getValor() != null)
	        {
                DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento) ((DadosTransacaoPagamento)trans).getInfoPagamentos().getValor().firstElement();

                if(infoPag != null && infoPag.getValor() != null && infoPag.getValor().getTipoPagamento() != null &&
                   infoPag.getValor().getTipoPagamento().getValor() == 4 && 
                   infoPag.getValor().getNumeroDoc() != null && infoPag.getValor().getNumeroDoc().getValor() != null)
                {
                    String pedido = infoPag.getValor().getNumeroDoc().getValor();
                    pedido = "0000000000" + pedido;
                    pedido = pedido.substring(pedido.length() - 10, pedido.length());
                    retorno += pedido;
                }
                else
                {
                    retorno += "0000000000";
                }
            }
            else
            {
	        	retorno += "0000000000";            	
            }
        }

        setInicioLinha(retorno);
        
        return retorno;
    }

    /**
     * Builds and stores the footer prefix that criaLinha000 reads: store (4), PDV (5), sequence
     * (6), then a 10-digit coupon and a 10-digit order or document number. Unlike the common
     * prefix, it has no blanks and no type digit. For a cancellation, the coupon comes from the
     * emission data and the second number is ten zeros. geraMensagens also calls it in the
     * cancellation branch.
     */
    private String pegaInicioFooter(DadosTransacao trans)
    {
        String codLoja = "0000" + trans.getCodigoLoja().getValor();
        String retorno = codLoja.substring(codLoja.length() -4, codLoja.length());

        String numComponente = "00000" + trans.getNumeroPDV().getValor();
        numComponente = numComponente.substring(numComponente.length() -5, numComponente.length());            
        retorno += numComponente;
        
        String numTrans = "000000" + getSequencialTransacao();
        numTrans = numTrans.substring(numTrans.length() -6, numTrans.length());
        retorno += numTrans;

        if (trans instanceof DadosTransVendaComPedido)
        {
            if (((DadosTransVendaComPedido)trans).getNumeroCupom() != null)
            {
            	String numCupom = "0000000000" + ((DadosTransVendaComPedido)trans).getNumeroCupom().getValor();
            	numCupom = numCupom.substring(numCupom.length() -10, numCupom.length());
                retorno += numCupom;
            }
            else
            {
                retorno += "0000000000";
            }

            if (((DadosTransVendaComPedido)trans).getPedidosProcessados() != null && ((DadosTransVendaComPedido)trans).getPedidosProcessados().getValor() != null)
            {
                DadoOpcaoVetorString numPedido = (DadoOpcaoVetorString) ((DadosTransVendaComPedido)trans).getPedidosProcessados().getValor().firstElement();
                String pedido = "0000000000" + numPedido.getValor();
                retorno += pedido.substring(pedido.length() -10, pedido.length());
            }
            else
            {
                retorno += "0000000000";
            }
        }
        else if (trans instanceof DadosTransacaoPagamento)
        {
            if (((DadosTransacaoPagamento)trans).getNumeroCupom() != null)
            {
            	String numCupom = "0000000000" + ((DadosTransacaoPagamento)trans).getNumeroCupom().getValor();
            	numCupom = numCupom.substring(numCupom.length() -10, numCupom.length());
                retorno += numCupom;
            }
            else
            {
                retorno += "0000000000";
            }

            
            if (((DadosTransacaoPagamento)trans).getInfoPagamentos() != null && ((DadosTransacaoPagamento)trans).getInfoPagamentos().getValor() != null)
	        {
                DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento) ((DadosTransacaoPagamento)trans).getInfoPagamentos().getValor().firstElement();
                if(infoPag != null && infoPag.getValor() != null && infoPag.getValor().getTipoPagamento() != null &&
                   infoPag.getValor().getTipoPagamento().getValor() == 4 && 
                   infoPag.getValor().getNumeroDoc() != null && infoPag.getValor().getNumeroDoc().getValor() != null)
                {
                    String pedido = infoPag.getValor().getNumeroDoc().getValor();
                    pedido = "0000000000" + pedido;
                    pedido = pedido.substring(pedido.length() - 10, pedido.length());
                    retorno += pedido;
                }
                else
                {
                    retorno += "0000000000";
                }
            }
            else
            {
                retorno += "0000000000";
            }
        }
        else if (trans instanceof DadosTransCancComReceb)
        {
			// Reaching the emission data requires the cancellation to be castable to
			// DadosTransCancPend; a missing emission or coupon writes ten zeros.
			DadosTransCancComReceb dadosCancel = (DadosTransCancComReceb) trans;
			if (((DadosTransCancPend) dadosCancel).getEmissaoCupom() != null && ((DadosTransCancPend) dadosCancel).getEmissaoCupom().getNumeroCupom() != null)
			{
				String numCupom = "0000000000" + ((DadosTransCancPend) dadosCancel).getEmissaoCupom().getNumeroCupom().getValor();
				numCupom = numCupom.substring(numCupom.length() - 10, numCupom.length());
				retorno += numCupom;
			}
			else
			{
				retorno += "0000000000";
			}
			
			retorno += "0000000000";			
		}

        setInicioLinhaFooter(retorno);
        
        return retorno;
    }

    /**
     * Builds and stores the prefix of 009 lines. It has the same parts as pegaInicioDefault but
     * without the 20 blanks.
     */
    private String pegaInicioTef(DadosTransacao trans)
    {
        String codLoja = "0000" + trans.getCodigoLoja().getValor();
        String retorno = codLoja.substring(codLoja.length() -4, codLoja.length());

        String numComponente = "00000" + trans.getNumeroPDV().getValor();
        numComponente = numComponente.substring(numComponente.length() -5, numComponente.length());            
        retorno += numComponente;
        
        String numTrans = "000000" + getSequencialTransacao();
        numTrans = numTrans.substring(numTrans.length() -6, numTrans.length());
        retorno += numTrans;

        if (trans instanceof DadosTransVendaComPedido)
        {
	        if (((DadosTransVendaComPedido)trans).getTipoCupom() != null && ((DadosTransVendaComPedido)trans).getTipoCupom().getValor() != null)
	        {
	            String tipoVenda = ((DadosTransVendaComPedido)trans).getTipoCupom().getValor();
	            if(tipoVenda != null)
	            {
		            if(tipoVenda.equalsIgnoreCase("fiscal"))
		            {
		                retorno += "1";
		            }
		            else if(tipoVenda.equalsIgnoreCase("não-fiscal"))
		            {
		                retorno += "2";
		            }
		            else
		            {
		                retorno += "0";
		            }
	            }
	            else
	            {
	                retorno += "0";
	            }
	        }
	        else
	        {
	            retorno += "0";
	        }

	
	        if (((DadosTransVendaComPedido)trans).getNumeroCupom() != null)
	        {
	        	String numCupom = "0000000000" + ((DadosTransVendaComPedido)trans).getNumeroCupom().getValor();
	        	numCupom = numCupom.substring(numCupom.length()-10, numCupom.length());
	            retorno += numCupom;
	        }
	        else
	        {
	        	retorno += "0000000000";
	        }        
            
	        if (((DadosTransVendaComPedido)trans).getPedidosProcessados() != null && ((DadosTransVendaComPedido)trans).getPedidosProcessados().getValor() != null)
	        {
	            DadoOpcaoVetorString numPedido = (DadoOpcaoVetorString) ((DadosTransVendaComPedido)trans).getPedidosProcessados().getValor().firstElement();
	            String pedido = "0000000000" + numPedido.getValor();
	            retorno += pedido.substring(pedido.length() -10, pedido.length());
	        }
	        else
	        {
	            retorno += "0000000000";
	        }
        }
        else if(trans instanceof DadosTransacaoPagamento)
        {
            retorno += "2";
            
            if (((DadosTransacaoPagamento)trans).getNumeroCupom() != null)
            {
                String numCupom = "0000000000" + ((DadosTransacaoPagamento)trans).getNumeroCupom().getValor();
                numCupom = numCupom.substring(numCupom.length()-10, numCupom.length());
                retorno += numCupom;
	        }
	        else
	        {
	        	retorno += "0000000000";
	        }

            
	        // Here the test is on the transaction's own type, not on the first entry's payment
	        // type. The first payment entry only supplies the document number.
	        if (((DadosTransacaoPagamento)trans).getTipoTransacao() != null 
	            && ((DadosTransacaoPagamento)trans).getInfoPagamentos() != null
	            && ((DadosTransacaoPagamento)trans).getInfoPagamentos().getValor() != null
	            && ((DadosTransacaoPagamento)trans).getTipoTransacao().getValor() == 4)
	        {
                DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento) ((DadosTransacaoPagamento)trans).getInfoPagamentos().getValor().firstElement();
                if(infoPag != null && infoPag.getValor() != null && infoPag.getValor().getNumeroDoc() != null && infoPag.getValor().getNumeroDoc().getValor() != null)
                {
                    String pedido = infoPag.getValor().getNumeroDoc().getValor();
                    pedido = "0000000000" + pedido;
                    pedido = pedido.substring(pedido.length() - 10, pedido.length());
                    retorno += pedido;
                }
                else
                {
                    retorno += "0000000000";
                }
            }
            else
            {
                retorno += "0000000000";
            }
        }

        setInicioLinhaTEF(retorno);
        
        return retorno;
    }

    // flattens the transaction into the list of objects that each produce one line
    private ArrayList separaDados(DadosTransacao objetoMapeado)
    {
        // The list starts with the transaction itself, so its 003 or 010 header is built before
        // any item. Sale events or payment items follow in vector order. Each payment item is
        // followed right away by its receipt details, which is what lets the 006, 007 and 009
        // builders read the form, sequence and plan that item set. A null argument fails the
        // instanceof test and yields an empty list.
        ArrayList dadosMapeados = new ArrayList();

        if (objetoMapeado instanceof DadosTransacao)
        {
            dadosMapeados.add(objetoMapeado);
            Vector vEventos = null;
            
            if (objetoMapeado instanceof DadosTransVendaComPedido)
            {
                DadosTransVendaComPedido trans = (DadosTransVendaComPedido) objetoMapeado;

		        if (((DadosTransacaoVenda)trans).getEventos() != null && ((DadosTransacaoVenda)trans).getEventos().getValor() != null)
		        {
		            vEventos = ((DadosTransacaoVenda)trans).getEventos().getValor();
		        }
            }
            else if (objetoMapeado instanceof DadosTransacaoPagamento)
            {
                DadosTransacaoPagamento trans = (DadosTransacaoPagamento) objetoMapeado;
                
                if (trans.getItensPagamento() != null && trans.getItensPagamento().getValor() != null)
                {
                    vEventos = trans.getItensPagamento().getValor();
                }                
            }
            
            if (vEventos != null)
            {
	            // Each vector element is cast to DadoOpcaoVetorEventoTransacao, for payment items
	            // as well as sale events. Elements with a null value are skipped.
	            for (int i = 0; i < vEventos.size(); i++)
	            {
                    DadoOpcaoVetorEventoTransacao dadoEvTrans = (DadoOpcaoVetorEventoTransacao) vEventos.get(i);
                    if (dadoEvTrans.getValor() != null)
                    {
                        DadoEventoTransacao evento = dadoEvTrans.getValor();
                        // A registered item is kept unless its status equals "cancelada" without
                        // case; an item without a status is kept.
                        if (evento instanceof DadoItemRegistrado)
                        {
                            DadoItemRegistrado itReg = (DadoItemRegistrado) evento;
                            String statusItReg = null;
                            
                            if (((DadoItemLido)itReg).getStatus() != null)
                            {
                            	statusItReg = ((DadoItemLido)itReg).getStatus().getValor(); 
                            }
                            
                            if (statusItReg == null || !statusItReg.equalsIgnoreCase("cancelada"))
                            {
                            	dadosMapeados.add(evento);                           	
                            }
                        }
                        else if (evento instanceof DadoItemPagamento)
                        {
                            DadoItemPagamento itemPg = (DadoItemPagamento) evento;   
                            dadosMapeados.add(itemPg);
                            
                            if (itemPg.getRecebimento() != null)
                            {
	                            DadoRecebimento receb = itemPg.getRecebimento();
	                            
	                            // A DadoRecebimentoAVista adds its inner receipt detail only when
	                            // its associated form is one of the listed codes. Other forms
	                            // produce just the 005 line.
	                            if (receb instanceof DadoRecebimentoAVista)
	                            {
	                                DadoRecebimentoAVista recebAVista = (DadoRecebimentoAVista) receb;
	                                if (recebAVista.getFormaRecebimentoAssociada() != null && recebAVista.getFormaRecebimentoAssociada().getValor() != null) 
	                                {
	                                	ChaveInteira chaveForma = (ChaveInteira)recebAVista.getFormaRecebimentoAssociada().getValor();
	                                	int codForma = chaveForma.getValor();
	                                	
		                                if (codForma == 2 
		                                    || codForma == 7 
		                                    || codForma == 3 
		                                    || codForma == 4 
		                                    || codForma == 5
		                                    || codForma == 9
		                                    || codForma == 11
		                                    || codForma == 20 
		                                    || codForma == 21
		                                    || codForma == 22
		                                    || codForma == 23
		                                    || codForma == 24
		                                    || codForma == 25
		                                    || codForma == 26
		                                    || codForma == 27
		                                    || (codForma >= 31 
		                                    	&& codForma <= 38))
		                                {
		                                    dadosMapeados.add(recebAVista.getRecebimento());
		                                }
	                                	
	                                }
	                            }
	                            else if (receb instanceof DadoRecebimentoAPrazo)
	                            {
	                                // A DadoRecebimentoAPrazo adds its down payment's detail only
	                                // when that form is in a shorter list, one without 3, 4, 5 and
	                                // 31 to 38. It then adds each installment whose option is a
	                                // cheque, money, generic, TEF credit or TEF debit type, in
	                                // vector order; other option types are skipped.
	                                DadoRecebimentoAPrazo recebAPrazo = (DadoRecebimentoAPrazo) receb;
	                                DadoRecebimentoAVista entrada = recebAPrazo.getEntrada();
	                                if (entrada != null && entrada.getRecebimento() != null 
	                                    && entrada.getFormaRecebimentoAssociada() != null 
	                                    && entrada.getFormaRecebimentoAssociada().getValor() != null) 
	                                {
	                                	ChaveInteira chaveForma = (ChaveInteira)entrada.getFormaRecebimentoAssociada().getValor();
	                                	int codForma = chaveForma.getValor();
	                                	
		                                if (codForma == 2 
		                                    || codForma == 7 
		                                    || codForma == 9
		                                    || codForma == 11
		                                    || codForma == 20
		                                    || codForma == 21
		                                    || codForma == 22
		                                    || codForma == 23
		                                    || codForma == 24
		                                    || codForma == 25
		                                    || codForma == 26
		                                    || codForma == 27)
		                                {
		                                	dadosMapeados.add(entrada.getRecebimento());
		                                }                                    
	                                }

	                                if(recebAPrazo.getRecebimentos() != null  && recebAPrazo.getRecebimentos().getValor() != null)
                                    {
                                		Vector recebimentos = recebAPrazo.getRecebimentos().getValor();
                                		
                                		for (int k = 0; k < recebimentos.size(); k++)
                                    	{
                                    		DadoOpcaoVetorImpDadosRecebimento parcela = (DadoOpcaoVetorImpDadosRecebimento) recebimentos.get(k);
                                    		
                                    		if(parcela instanceof DadoOpcaoVetorRecebimentoCheque)
                                    		{
                                    			dadosMapeados.add(((DadoOpcaoVetorRecebimentoCheque)parcela).getValor());
                                    		}
                                    		else if(parcela instanceof DadoOpcaoVetorRecebimentoDinheiro)
                                    		{
                                    			dadosMapeados.add(((DadoOpcaoVetorRecebimentoDinheiro)parcela).getValor());
                                    		}
                                    		else if(parcela instanceof DadoOpcaoVetorRecebimentoGenerico)
                                    		{
                                    			dadosMapeados.add(((DadoOpcaoVetorRecebimentoGenerico)parcela).getValor());
                                    		}
                                    		else if(parcela instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
                                    		{
                                    			dadosMapeados.add(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)parcela).getValor());
                                    		}
                                    		else if(parcela instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
                                    		{
                                    			dadosMapeados.add(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)parcela).getValor());
                                    		}
                                    	}                                		
                                    }
	                            }
                            }
                        }
                        else if (evento instanceof DadoInformacoesEntrega)
                        {
                        	// Delivery information later becomes a 015 line.
                        	dadosMapeados.add((DadoInformacoesEntrega)evento);
                        }                            
                        else if (evento instanceof DadoObservacoesTransacao)
                        {
                        	// Observations are not added to the list. Newlines and tabs become
                        	// spaces, the text is padded and cut to 250 characters, and the result
                        	// is stored for criaLinha015. A later observation replaces an earlier
                        	// one.
                        	DadoObservacoesTransacao obs = (DadoObservacoesTransacao)evento;                            	
                            if (obs.getObservacoes() != null && obs.getObservacoes().getValor() != null)
                            {
	                            String obsTransacao = obs.getObservacoes().getValor();
	                            String obsTransSemBarraN = "";
	                            
	                            for (int j = 0; j < obsTransacao.length(); j++)
	                            {
	                                if (obsTransacao.charAt(j) == '\n' || obsTransacao.charAt(j) == '\t')
	                                	obsTransSemBarraN += ' ';
	                                else
	                                	obsTransSemBarraN += obsTransacao.charAt(j);
	                            }
	                            obsTransSemBarraN = StringUtil.completaString(obsTransSemBarraN, 250, ' ', 4);
		                        obsTransSemBarraN = obsTransSemBarraN.substring(0,250);
		                        
		                        setObservacoesTransacao(obsTransSemBarraN);
                            }
                        }
                    }
	            }
            }
        }

        return dadosMapeados;
    }

    private void setFormaAssociada(int newFormaAssociada)
    {
        formaAssociada = newFormaAssociada;
    }

    private void setHoraTrans(String newHoraTrans)
    {
        horaTrans = newHoraTrans;
    }

    private void setInicioLinha(String newInicioLinha)
    {
        inicioLinha = newInicioLinha;
    }

    private void setInicioLinhaFooter(String newInicioLinhaFooter)
    {
        inicioLinhaFooter = newInicioLinhaFooter;
    }

	private void setInicioLinhaTEF(String newInicioLinhaTEF) {
		inicioLinhaTEF = newInicioLinhaTEF;
	}

    
    private void setPlanoPagamento(int newPlanoPagamento)
    {
        planoPagamento = newPlanoPagamento;
    }

    private void setSequencialForma(int newSequencialForma)
    {
        sequencialForma = newSequencialForma;
    }

    private String getCodigoCliente()
    {
        return codigoCliente;
    }

    private void setCodigoCliente(String newCodigoCliente)
    {
        codigoCliente = newCodigoCliente;
    }



    /**
     * Builds and stores a prefix shaped like pegaInicioDefault's for sales, with the type digit
     * and coupon number but no order number. Payments get only the first four parts.
     */
    private String pegaInicioItemRegistrado(DadosTransacao trans)
    {
        String codLoja = "0000" + trans.getCodigoLoja().getValor();
        String retorno = codLoja.substring(codLoja.length() -4, codLoja.length());

        retorno += "                    ";

        String numComponente = "00000" + trans.getNumeroPDV().getValor();
        numComponente = numComponente.substring(numComponente.length() -5, numComponente.length());            
        retorno += numComponente;
        
        String numTrans = "000000" + getSequencialTransacao();
        numTrans = numTrans.substring(numTrans.length() -6, numTrans.length());
        retorno += numTrans;


        if(trans instanceof DadosTransVendaComPedido)
        {
	        if (((DadosTransVendaComPedido)trans).getTipoCupom() != null && ((DadosTransVendaComPedido)trans).getTipoCupom().getValor() != null)
	        {
	            String tipoVenda = ((DadosTransVendaComPedido)trans).getTipoCupom().getValor();
	            if(tipoVenda != null)
	            {
		            if(tipoVenda.equalsIgnoreCase("fiscal"))
		            {
		                retorno += "1";
		            }
		            else if(tipoVenda.equalsIgnoreCase("não-fiscal"))
		            {
		                retorno += "2";
		            }
		            else
		            {
		                retorno += "0";
		            }
	            }
	            else
	            {
	                retorno += "0";
	            }
	        }
	        else
	        {
	            retorno += "0";
	        }

	
	        if (((DadosTransVendaComPedido)trans).getNumeroCupom() != null)
	        {
	        	String numCupom = "0000000000" + ((DadosTransVendaComPedido)trans).getNumeroCupom().getValor();
	        	numCupom = numCupom.substring(numCupom.length() -10, numCupom.length());
	            retorno += numCupom;
	        }
	        else
	        {
	        	retorno += "0000000000";
	        }        
        }

        setInicioLinhaItemRegistrado(retorno);
        
        return retorno;
    }    

    private String getInicioLinhaItemRegistrado()
    {
        return inicioLinhaItemRegistrado;
    }

    private void setInicioLinhaItemRegistrado(String newInicioLinhaItemRegistrado)
    {
        inicioLinhaItemRegistrado = newInicioLinhaItemRegistrado;
    }
    
    
    /**
     * Builds the single line of a cancellation: store (4), 20 blanks, PDV (5), sequence (6), a 1,
     * the emitted coupon (10), and the cancellation's date and time. It then adds the cancelled
     * sale's store (4), 20 blanks, PDV (5), the seqCancelada argument (6), another 1 and the
     * coupon number (10). Every part checks dados for null and falls back to zeros, so a null
     * argument still yields a line of defaults.
     */
    private String criaLinha011(DadosTransCancComReceb dados)
    {
        String retorno = null;

        retorno = "011";
        retorno += BITMAP_011;

        String codLoja;
        if (dados != null && dados.getCodigoLoja() != null && dados.getCodigoLoja().getValor() != null)
        {
            // Here the numbers go through StringUtil.completaString with '0' and are then cut to
            // their last 4, 5, 6 or 10 characters, instead of using zero concatenation.
            codLoja = StringUtil.completaString(dados.getCodigoLoja().getValor(), 4, '0', 3);
            retorno += codLoja.substring(codLoja.length() - 4, codLoja.length());
        }
        else
        {
            retorno += "0000";
        }

        retorno += StringUtil.completaString("", 20, ' ', 3);

        String numeroPDV;
        if (dados != null && dados.getNumeroPDV() != null && dados.getNumeroPDV().getValor() != null)
        {
            numeroPDV = StringUtil.completaString(dados.getNumeroPDV().getValor(), 5, '0', 3);
            retorno += numeroPDV.substring(numeroPDV.length() - 5, numeroPDV.length());
        }
        else
        {
            retorno += "00000";    
        }

        String seqTemp;
        if(getSequencialTransacao() != null)
        {
            seqTemp = "000000" + getSequencialTransacao();
            seqTemp = seqTemp.substring(seqTemp.length() -6, seqTemp.length());
            retorno += seqTemp;
        }
        else
        {
            retorno += "000000";
        }

        retorno += "1";


        String numeroCupom;
        if (dados != null && ((DadosTransCancPend) dados).getEmissaoCupom() != null && ((DadosTransCancPend) dados).getEmissaoCupom().getNumeroCupom() != null)
        {
            numeroCupom = StringUtil.completaString(((DadosTransCancPend) dados).getEmissaoCupom().getNumeroCupom().getValor() + "", 10, '0', 3);
            retorno += numeroCupom.substring(numeroCupom.length() -10, numeroCupom.length());
        }
        else
        {
            retorno += "0000000000";
        }

        // The date and time use the same year, month, day and hours, minutes, seconds layouts as
        // the other lines, with the default date literal or six zeros as fallbacks.
        String ano, mes, dia;
        if (dados != null && dados.getData() != null && dados.getData().getValor() != null)
        {
            Data data = dados.getData().getValor();
            ano = StringUtil.completaString(data.getAno() + "", 4, '0', 3);
            ano = ano.substring(ano.length() -4, ano.length());
            mes = StringUtil.completaString(data.getMes() + "", 2, '0', 3);
            mes = mes.substring(mes.length() -2, mes.length());
            dia = StringUtil.completaString(data.getDia() + "", 2, '0', 3);
            dia = dia.substring(dia.length() -2, dia.length());

            retorno += ano + mes + dia;
        }
        else
        {
            retorno += "20010101"; 
        }

        String hora, min, seg;
        if (dados != null && dados.getData() != null && dados.getData().getValor() != null && dados.getData().getValor().getHora() != null)
        {
            Hora hr = dados.getData().getValor().getHora();
            hora = StringUtil.completaString(hr.getHoras() + "", 2, '0', 3);
            hora = hora.substring(hora.length() -2, hora.length());
            min = StringUtil.completaString(hr.getMinutos() + "", 2, '0', 3);
            min = min.substring(min.length() -2, min.length());
            seg = StringUtil.completaString(hr.getSegundos() + "", 2, '0', 3);
            seg = seg.substring(seg.length() -2, seg.length());

            retorno += hora + min + seg;
        }
        else
        {
            retorno += "000000";
        }

        String codLojaTransCancelada;
        // The cancelled sale is identified by its ChaveTransacao key. Without the key, that sale's
        // store and PDV are written as zeros.
        if (dados != null && ((DadosTransCancPend) dados).getVenda() != null
            && ((DadosTransCancPend) dados).getVenda().getValor() != null
            && ((DadosTransCancPend) dados).getVenda().getValor() instanceof ChaveTransacao)
        {
            ChaveTransacao chave = ((DadosTransCancPend) dados).getVenda().getValor();
            if (chave.getCodigoLoja() != null)
            {
                codLojaTransCancelada = StringUtil.completaString(chave.getCodigoLoja(), 4, '0', 3);
                retorno += codLojaTransCancelada.substring(codLojaTransCancelada.length() - 4, codLojaTransCancelada.length());
            }
            else
            {
                retorno += "0000"; 
            }
        }
        else
        {
            retorno += "0000"; 
        }

        retorno += StringUtil.completaString("", 20, ' ', 3);


        if (dados != null && ((DadosTransCancPend) dados).getVenda() != null
            && ((DadosTransCancPend) dados).getVenda().getValor() != null
            && ((DadosTransCancPend) dados).getVenda().getValor() instanceof ChaveTransacao)
        {
            ChaveTransacao chave = ((DadosTransCancPend) dados).getVenda().getValor();
            if (chave.getCodigoPdv() != null)
            {
                String numCompTransCancelada = StringUtil.completaString(chave.getCodigoPdv(), 5, '0', 3);
                retorno += numCompTransCancelada.substring(numCompTransCancelada.length() - 5, numCompTransCancelada.length());
            }
            else
            {
                retorno += "00000";
            }
        }
        else
        {
            retorno += "00000";
        }

        // The cancelled sequence comes from the geraMensagens argument, not from the key.
        if(getSequencialCancelada() != null)
        {
            String nsuTransCancelada = StringUtil.completaString(getSequencialCancelada(), 6, '0', 3);
            retorno += nsuTransCancelada.substring(nsuTransCancelada.length() -6, nsuTransCancelada.length());
        }
        else
        {
            retorno += "000000";
        }

        retorno += "1";        

        String numeroCupomTransCancelada;
        if(dados != null && dados.getNumeroCupom() != null)
        {
        	numeroCupomTransCancelada = StringUtil.completaString(dados.getNumeroCupom().getValor() + "", 10, '0', 3);
            retorno += numeroCupomTransCancelada.substring(numeroCupomTransCancelada.length() -10, numeroCupomTransCancelada.length());
        }
        else
        {
            retorno += "0000000000";
        }

        return retorno;
    }

    private boolean ehCartaoOff(int forma)
    {
        boolean retorno = false;
        for(int i = 0; i < formasCartaoOff.length; i++)
        {
            if(forma == formasCartaoOff[i])
            {
                retorno = true;
                break;
            }
        }
        
        return retorno;
    }

    private boolean ehFinanciamento(int forma)
    {
        boolean retorno = false;
        for(int i = 0; i < formasFinanciamento.length; i++)
        {
            if(forma == formasFinanciamento[i])
            {
                retorno = true;
                break;
            }
        }
        
        return retorno;
    }
    
    /**
     * Overload for transactions that are not cancellations. It passes a null cancelled sequence,
     * which criaLinha011 would write as six zeros.
     */
    public String[] geraMensagens(DadosTransacao dados, String sequencial)
    {
       return geraMensagens(dados, sequencial, null);
    }

    // builds the message lines for a transaction; cancellations produce only a 011 line, everything else ends with a 000 footer
    public String[] geraMensagens(DadosTransacao dados, String sequencial, String seqCancelada)
    {
        // One local per record type. Each builder's result is added only when it is non-null.
        String linha000, linha003, linha004, linha005, linha006, linha007, linha009, linha010, linha011, linha015;

        ArrayList linhas = new ArrayList();
        String[] retorno = new String[0];
        
        Iterator itDados;
        Object dado;
        boolean temFooter = false;
        
        // Sequences and the counter for unnumbered items are set first, because every builder
        // below reads them from fields. The counter restarts at 90 on every call.
        setSequencialTransacao(sequencial);
        setSequencialCancelada(seqCancelada);
        setSeqItemAutoServico(90);
        
        if(!(dados instanceof DadosTransCancComReceb))
        {
        	temFooter = true;
	        ArrayList dadosMapeados = new ArrayList();
	        dadosMapeados = separaDados(dados);
	        
	        // These prefix and date steps must come before the loop, because the builders only
	        // read inicioLinha, inicioLinhaTEF, inicioLinhaFooter, dataTrans and horaTrans. Their
	        // return values are not needed here.
	        pegaInicioDefault(dados);
	        
	        pegaInicioItemRegistrado(dados);
	
	        pegaInicioTef(dados);

	        pegaInicioFooter(dados);
	        
	        pegaDataHoraTransacao(dados);
	        
	            // Elements are dispatched by runtime type in list order: the header types first,
	            // then registered items, payment items, receipt details and delivery data. Receipt
	            // details are matched by the generic, cheque and TEF types inside the
	            // DadoDadosRecebimento branch. Elements matching none of the tested types add no
	            // line.
	            itDados = dadosMapeados.iterator();
	            while (itDados.hasNext())
	            {
	                dado = itDados.next();
	                
	                if (dado instanceof DadosTransVendaComPedido)
	                {
	                    linha003 = criaLinha003((DadosTransVendaComPedido) dado);
	                    if (linha003 != null)
	                    {
	                        linhas.add(linha003);
	                    }
	                }
	                else if (dado instanceof DadosTransacaoPagamento)
	                {
	                    linha010 = criaLinha010((DadosTransacaoPagamento) dado);
	                    if (linha010 != null)
	                    {
	                        linhas.add(linha010);
	                    }
	                }                
	                else if (dado instanceof DadoItemRegistrado)
	                {
	                    linha004 = criaLinha004((DadoItemRegistrado) dado);
	                    if (linha004 != null)
	                    {
	                        linhas.add(linha004);
	                    }
	                }                
	                else if (dado instanceof DadoItemPagamento)
	                {
	                    DadoItemPagamento itemPg = (DadoItemPagamento) dado;
	                    if (itemPg.getRecebimento() != null)
	                    {
	                        // Before the 005 line is built, the payment sequence, form and plan
	                        // are copied into fields, where the receipt detail lines that follow
	                        // read them. A missing form or plan leaves the previous item's value
	                        // in place.
	                        setSequencialForma(itemPg.getRecebimento().getSeqRecebimento());
	                    }
	                    if(itemPg.getRecebimento() != null && 
	                       itemPg.getRecebimento().getFormaRecebimentoAssociada() != null &&
	                       itemPg.getRecebimento().getFormaRecebimentoAssociada().getValor() != null)          
	                    {
	                        ChaveInteira chaveInt = (ChaveInteira) itemPg.getRecebimento().getFormaRecebimentoAssociada().getValor();
	                        setFormaAssociada(chaveInt.getValor());
	                    }
	                    if(itemPg.getRecebimento() != null && itemPg.getRecebimento().getPlanoUtilizado() != null)
	                    {
	                        setPlanoPagamento(itemPg.getRecebimento().getPlanoUtilizado().getValor());
	                    }
	                    
	                    
	                    linha005 = criaLinha005(itemPg);
	                    if (linha005 != null)
	                    {
	                        linhas.add(linha005);
	                    }
	                }
	                else if (dado instanceof DadoDadosRecebimento)
	                {
	                    if (dado instanceof DadoRecebimentoGenerico)
	                    {
	                        linha006 = criaLinha006((DadoRecebimentoGenerico) dado);
	                        if (linha006 != null)
	                        {
	                            linhas.add(linha006);
	                        }
	                    }
	                    else if (dado instanceof DadoRecebimentoCheque)
	                    {
	                        linha007 = criaLinha007((DadoRecebimentoCheque) dado);
	                        if (linha007 != null)
	                        {
	                            linhas.add(linha007);
	                        }
	                    }
	                    else if(dado instanceof DadoRecebimentoTEF)
					    { 	        
					        linha009 = criaLinha009((DadoRecebimentoTEF) dado);
					        if (linha009 != null)
					        {
					            linhas.add(linha009);					            
					        }
					    }
	
	                }
	                else if ( dado instanceof DadoInformacoesEntrega)
	                {
	                    linha015 = criaLinha015((DadoInformacoesEntrega) dado);
	                    if(linha015 != null)
	                    {
	                        linhas.add(linha015);  
	                    }
	                }
	            }
        }
        else
        {
            // Cancellations skip separaDados and the date step, so the 011 line reads only its
            // argument and the stored sequences.
            temFooter = false;
            linha011 = criaLinha011((DadosTransCancComReceb)dados);
            if(linha011 != null)
            {
                linhas.add(linha011);
            } 
            pegaInicioFooter(dados);
        }
        
        // The footer is added after every other line, so when present it is the last element of
        // the array.
        if(temFooter)
        {
		    linha000 = criaLinha000();
		    if (linha000 != null)
		    {
		        linhas.add(linha000);
		    }
        }
           
        // The list is copied into an array sized to the lines actually produced, in the order they
        // were added.
        retorno = new String[linhas.size()];
        linhas.toArray(retorno);        

        return retorno;
    }    
    
    private String getDataTrans()
    {
        return dataTrans;
    }

    private String getHoraTrans()
    {
        return horaTrans;
    }

    private String getSequencialCancelada()
    {
        return sequencialCancelada;
    }
    
    private String getSequencialTransacao()
    {
        return sequencialTransacao;
    }

    private void setDataTrans(String newDataTrans)
    {
        dataTrans = newDataTrans;
    }
    
    private void setSequencialCancelada(String newSequencialCancelada)
    {
        sequencialCancelada = newSequencialCancelada;
    }

    private void setSequencialTransacao(String newSequencialTransacao)
    {
        sequencialTransacao = newSequencialTransacao;
    }



    /**
     * Builds the 015 delivery line: common prefix, a fixed 1, and the delivery address in the same
     * street, country, postal code, city, complement and state layout as the commercial address in
     * criaLinha003. It then adds the reference (100), the receiver name (40), the stored
     * observations and the transaction date. separaDados stores observations before any line is
     * built, so every delivery line carries the last observation of the transaction.
     */
    private String criaLinha015(DadoInformacoesEntrega dados)
    {
        String retorno = null;

        retorno = "015";
        retorno += BITMAP_015;
        retorno += getInicioLinha();
        retorno += 1;

        
        if (dados.getEnderecoEntrega() != null && dados.getEnderecoEntrega().getValor() != null)
        {
            Endereco end = dados.getEnderecoEntrega().getValor();

            String logradouro = "                                                       00000";
            if( end != null )
            {
            	if(end.getLogradouro() != null)
            	{
            		logradouro = StringUtil.completeStringCHAR(end.getLogradouro(), 55);
	                logradouro = logradouro.substring(0,55);
            	}
            	else
            		logradouro = StringUtil.completeStringCHAR("", 55);

                String numero = "00000" + end.getNumero();
                numero = numero.substring(numero.length()-5, numero.length());
                logradouro += numero;
            }

            retorno += logradouro;
        }
        else
        {
            retorno += "                                                       00000";
        }

        
        if (dados.getEnderecoEntrega() != null &&dados.getEnderecoEntrega().getValor() != null)
        {
            Endereco end = dados.getEnderecoEntrega().getValor();

            // Country is cut to two upper-case characters plus a space, like in criaLinha003.
            String pais = "   ";
            if(end.getPais() != null)
            {
                pais = end.getPais()+pais;
                pais = pais.substring(0, 2);
                pais = pais.toUpperCase()+ " ";
            }

            retorno += pais;
        }
        else
        {
            retorno += "   ";
        }

        
        if (dados.getEnderecoEntrega() != null && dados.getEnderecoEntrega().getValor() != null)
        {
            Endereco end = dados.getEnderecoEntrega().getValor();

            String cep = "          ";

            if (end.getCEP() != null)
            {
                cep =  "00000000" + end.getCEP();                            
                cep = cep.substring(cep.length()-8, cep.length());
                cep = cep + "  ";
            }

            retorno += cep;
        }
        else
        {
            retorno += "00000000  ";
        }

        
        if (dados.getEnderecoEntrega() != null && dados.getEnderecoEntrega().getValor() != null)
        {
            Endereco end = dados.getEnderecoEntrega().getValor();

            String cidade = StringUtil.completeStringCHAR("", 40);
            if (end.getCidade() != null)
            {
                cidade = end.getCidade() + cidade;
                cidade = cidade.substring(0, 40);
            }

            retorno += cidade;
        }
        else
        {
            retorno += StringUtil.completeStringCHAR("", 40);
        }

        
        if (dados.getEnderecoEntrega() != null && dados.getEnderecoEntrega().getValor() != null)
        {
            Endereco end = dados.getEnderecoEntrega().getValor();

            String compl = "                                   ";
            if (!(end.getComplemento() + "").equals("0"))
            {
                compl = end.getComplemento() + compl;
                compl = compl.substring(0, 35);
            }

            retorno += compl;
        }
        else
        {
            retorno += "                                   ";
        }

        
        if (dados.getEnderecoEntrega() != null &&  dados.getEnderecoEntrega().getValor() != null)
        {
            Endereco end = dados.getEnderecoEntrega().getValor();

            String estado = "   ";
            if (end.getUF() != null)
            {
                estado = end.getUF() + estado;
                estado = estado.substring(0, 3);
            }

            retorno += estado;
        }
        else
        {
            retorno += "   ";
        }

        // The reference and the receiver name are padded with blanks and cut to 100 and 40, or are
        // 100 and 40 blanks when absent.
        if (dados.getReferencia() != null &&  dados.getReferencia().getValor() != null)
        {
            String referencia = dados.getReferencia().getValor();
            referencia = StringUtil.completaString(referencia, 100, ' ', 4);
            referencia = referencia.substring(0,100);
            retorno += referencia;
        }
        else
        {
            retorno += StringUtil.completeStringCHAR("", 100);
        }

        if (dados.getNomeRecebedor() != null &&  dados.getNomeRecebedor().getValor() != null)
        {
            String nomeRecebedor = dados.getNomeRecebedor().getValor();
            nomeRecebedor = StringUtil.completaString(nomeRecebedor, 40, ' ', 4);
            nomeRecebedor = nomeRecebedor.substring(0,40);
            retorno += nomeRecebedor;
        }
        else
        {
            retorno += StringUtil.completeStringCHAR("", 40);
        }

        // The observation field is appended as stored, so its width is whatever separaDados or the
        // initial blanks gave it.
        retorno += getObservacoesTransacao();
        retorno += getDataTrans();

        return retorno;
    }
    

    private String getObservacoesTransacao() {
		return observacoesTransacao;
	}

    /**
     * Counter for items without a sequence number. criaLinha004 reads and increments it, and
     * geraMensagens resets it to 90 per call.
     */
    private int seqItemAutoServico = 90;
    private int getSeqItemAutoServico() {
		return seqItemAutoServico;
	}
    private void setSeqItemAutoServico(int newSeqItemAutoServico) {
		seqItemAutoServico = newSeqItemAutoServico;
	}
    
    private static final char ENTER = '\n';
    private static final char TAB = '\t';
	private void setObservacoesTransacao (String newObservacoesTransacao) {
		observacoesTransacao = newObservacoesTransacao;
	}
}

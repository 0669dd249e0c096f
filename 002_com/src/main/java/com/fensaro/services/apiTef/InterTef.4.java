package com.fensaro.services.apiTef;

import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.EntradaIntertefBypass;
import com.fensaro.ctfclient.servicos.IntertefBypass;
import com.fensaro.ctfclient.servicos.SaidaIntertefBypass;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoConvenio;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoPagamento;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCancelamento;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraChequeExtensivel;
import com.fensaro.info.paramsCTF.ParamsTransFinanciamento;
import com.fensaro.info.paramsCTF.ParamsTransPagamento;
import com.fensaro.info.paramsCTF.ParamsTransPagamentoDetalhes;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.services.apiTef.constantes.ConstantesCxTef;
import com.fensaro.services.comm.stringMessagesComm.InternetListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Enumeration;

public class InterTef implements InternetListener {

    private IntertefBypass byPass;

    /**
     * Builds the cheque request in two fixed-width blocks, info and bit62, and sends it through
     * the bypass channel, not through nativeIntertef. Every field keeps a fixed width and
     * position, so the append order must not change. Adding, removing or resizing a field shifts
     * every field after it.
     */
    private SaidaIntertefBypass solicitacaoTEFTransacaoFinanceiraCheque(ParamsTransFinanceiraChequeExtensivel param, EntradaIntertefC entrada)
            throws ExcecaoApiAc {
        // The info block is 48 characters in total: cheque 12, bank 4, branch 4, document type 1,
        // CPF/CGC 17, account 10.
        StringBuffer info = new StringBuffer();
        String aux = "";

        //Numero do cheque
        aux = defineTamanho(param.getNumeroCheque(), 12, '0');
        info.append(aux);
        //Codigo do banco
        aux = defineTamanho(param.getBanco(), 4, '0');
        info.append(aux);
        //Agencia
        aux = defineTamanho(param.getAgencia(), 4, '0');
        info.append(aux);
        //Tipo do CPF/CGC
        if(param.getTipoCpfCgc() == ConstantesCxTef.TIPO_CGC)
            info.append('1');
        else
            info.append('2');
        //CPF/CGC
        aux = defineTamanho(param.getCpf_cgc(), 17, '0');
        info.append(aux);
        //Conta corrente
        aux = defineTamanho(param.getContaCorrente(), 10, '0');
        info.append(aux);
        //Compensacao
        CSIDebug.println("##InterTef::solicitacaoTEFTransacaoFinanceiraCheque:Antes de setar no info:Compensacao->" + param.getSenha());
        // The value from getSenha goes into the 3-character compensation field.
        aux = defineTamanho(param.getSenha(), 3, '0');
        info.append(aux);
        CSIDebug.println("##InterTef::solicitacaoTEFTransacaoFinanceiraCheque:Depois de setar no info:Compensacao->" + param.getSenha());

        StringBuffer bit62 = new StringBuffer();
        //Descricao das operacoes
        bit62.append('F');

        //Data de vencimento
        Data dataVenc = param.getDataVencimento();
        String dataVenciamento = dataDMA(dataVenc);
        bit62.append(dataVenciamento);

        //Matricula fiscal, matricula do operador e comanda
        if(param instanceof ParamsTransFinanceiraChequeExtensivel){
        	ParamsTransFinanceiraChequeExtensivel paramExtensivel = param;

            //Matricula Fiscal (10 Caracteres)
            aux = defineTamanho(paramExtensivel.getMatrFiscal(), 10, '0');
            aux += defineTamanho(paramExtensivel.getMatrOperador(), 10, '0');
            aux += defineTamanho(" ", 1, ' ');
        } else {
            aux = defineTamanho("0", 10, '0');
            aux += defineTamanho("0", 10, '0');
            aux += defineTamanho(" ", 1, ' ');
        }
        bit62.append(aux);

        //Tipo de cheque
        aux = param.getTipoCheque();
        bit62.append(aux);
        //Numero do documento
        aux = defineTamanho(param.getNumDocumento(), 6, '0');
        bit62.append(aux);
        //Numero do titulo
        aux = defineTamanho(""+param.getNumTransacao(), 6, '0');
        bit62.append(aux);
        //Valor dos encargos
        CSIBigDecimal big = param.getValorTotalEncargos().movePointRight(2);
        big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
        aux = defineTamanho(""+big.longValue(), 12, '0');
        bit62.append(aux);
        //Quantidade de parcelas
        aux = defineTamanho(""+param.getQuantidadeParcelas(), 2, '0');
        bit62.append(aux);
        //Numero da primeira parcela
        aux = defineTamanho(""+param.getNumeroParcela(), 2, '0');
        bit62.append(aux);
        //Tipo de origem
        aux = param.getTipoOrigemLoja();
        bit62.append(aux);
        //Transacao forcada
        if(param.getSolicitaForcada()){
            bit62.append("S");
        }
        else{
            bit62.append(" ");
        }

        //Numero da transacao original
        if(param.getNumeroTransacaoOriginal()!=null)
            bit62.append(defineTamanho(param.getNumeroTransacaoOriginal(), 9, '0'));
        else
            bit62.append(defineTamanho("", 9, '0'));
        //Telefone
        aux = param.getTelefone();
        bit62.append(defineTamanho(aux, 8, ' '));
        //Numero de identificacao fiscal
        aux = param.getMatriculaFiscal();
        bit62.append(defineTamanho(aux, 6, '0'));
        //Verificador do cliente
        bit62.append(defineTamanho("", 4, '0'));
        //Email
        bit62.append(defineTamanho("", 4, '0'));
        //Quantidade de produtos
        bit62.append(defineTamanho("", 3, '0'));
        //Codigo do plano
        aux = param.getCodigoPlano();
        bit62.append(defineTamanho(aux, 2, '0'));
        //Valor pago
        big = param.getValorEntrada().movePointRight(2);
        big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
        aux = defineTamanho(""+big.longValue(), 12, '0');
        bit62.append(aux);
        //Valor total compra
        big = param.getValorTotalPlano().movePointRight(2);
        big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
        aux = defineTamanho(""+big.longValue(), 12, '0');
        bit62.append(aux);
        //Valor da compra
        big = param.getValorTotalCupom().movePointRight(2);
        big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
        aux = defineTamanho(""+big.longValue(), 12, '0');
        bit62.append(aux);
        //Tipo de pagamento
        aux = param.getTipoPagamentoCheque();
        bit62.append(aux);
        //Tipo de documento
        bit62.append(param.getTipoDocumentoCliente());
        //Numero do documento
        aux = param.getNumeroDocumentoCliente();
        bit62.append(defineTamanho(aux, 19, '0'));
        //Valor dos juros
        aux = defineTamanho("0", 17, '0');
        bit62.append(aux);
        //Data Base
        Data dtBase = param.getDataBase();
        String dataBase = dataAMD(dtBase);
        bit62.append(dataBase);
        //REDUNDANCIA
        aux = defineTamanho("0", 12, '0');
        bit62.append(aux);

        entrada.info(info.toString());
        entrada.moeda(param.getCodigoMoeda());
        entrada.bit62(bit62.toString());
        EntradaIntertefBypass entradaBypass=getEntradaBypass(entrada);

        return byPass.intertefBypass(entradaBypass);
    }

    /**
     * Builds a financing request. The info block carries only the CPF/CGC and its type; the
     * cheque, bank, branch and account fields are zero-filled. The request is sent via
     * nativeIntertef with "_CUPOM_".
     */
    private SaidaIntertefC solicitacaoTEFTransacaoFinanciamento(ParamsTransFinanciamento param, EntradaIntertefC entrada){
        entrada.moeda(param.getCodigoMoeda());
        entrada.senha(param.getSenha());
        entrada.tam_senha(param.getTamanhoSenha());
        entrada.valor_entrada(param.getValorEntrada());

        //bit59
        StringBuffer info = new StringBuffer();
        String aux = "";
        //Numero do cheque
        aux = defineTamanho("0", 12, '0');
        info.append(aux);
        //Codigo do banco
        aux = defineTamanho("0", 4, '0');
        info.append(aux);
        //Agencia
        aux = defineTamanho("0", 4, '0');
        info.append(aux);
        //Tipo do CPF/CGC
        if(param.getTipoCpfCgc() == ConstantesCxTef.TIPO_CGC)
            info.append('1');
        else
            info.append('2');
        //CPF/CGC
        aux = defineTamanho(param.getCpfCgc(), 17, '0');
        info.append(aux);
        //Conta corrente
        aux = defineTamanho("0", 10, '0');
        info.append(aux);

        StringBuffer bit62 = new StringBuffer();

        //Descricao das operacoes
        bit62.append(' ');
        //Valor dos encargos
        CSIBigDecimal big = param.getValorEncargos().movePointRight(2);
        big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
        aux = defineTamanho(""+big.longValue(), 12, '0');
        bit62.append(aux);
        //Tipo origem
        bit62.append(param.getTipoOrigem());
        //Matricula Fiscal (11 Caracteres)
		aux = defineTamanho("0", 11, '0');
        bit62.append(aux);
        //Numero do titulo
        aux = defineTamanho("" + param.getNumDocumento(), 6, '0');
        bit62.append(aux);
        //Valor total da compra
        big = param.getValor().add(param.getValorEntrada()).movePointRight(2);
        big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
        aux = defineTamanho("" + big.longValue(), 12, '0');
        bit62.append(aux);
        //Numero do Plano
        aux = defineTamanho("" + param.getCodigoPlano(), 9, '0');
        bit62.append(aux);
        //Data do Vencimento
        aux = dataAMD(param.getDataPrimeiraParcela());
        bit62.append(aux);
        //Valor da Entrada
        big = param.getValorEntrada().movePointRight(2);
        big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
        aux = defineTamanho("" + big.longValue(), 12, '0');
        bit62.append(aux);

        //Verificacao se eh transacao normal ou forcada de financiamento
        if (param.isTransacaoForcada())
        	bit62.append(ConstantesParamsCTF.COMPRA_FORCADA);
        else
        	bit62.append(ConstantesParamsCTF.COMPRA_NORMAL);

        //Matricula Fiscal (6 Caracteres)
		if (param.getIdFiscal() != null && !param.getIdFiscal().equals("")) {
			aux = defineTamanho("" + param.getIdFiscal(), 6, '0');
		} else {
			aux = defineTamanho("0", 6, '0');
		}
		bit62.append(aux);

        entrada.info(info.toString());
        entrada.moeda(param.getCodigoMoeda());
        entrada.bit62(bit62.toString());

        return nativeIntertef("_CUPOM_", entrada);
    }

    /**
     * Builds a payment request. Layout: blank, charges, cash discount, origin, 11-character fiscal
     * registration, title, total (always zero), campaign, forced-settlement flag, 6-character
     * fiscal ID, payment table, then the excess.
     */
    private SaidaIntertefC solicitacaoTEFTransacaoPagamento(ParamsTransPagamento param, EntradaIntertefC entrada) {
        entrada.moeda(param.getCodigoMoeda());
        //bit59
        StringBuffer info = new StringBuffer();
        String aux = "";
        //Numero do cheque
        aux = defineTamanho("0", 12, '0');
        info.append(aux);
        //Codigo do banco
        aux = defineTamanho("0", 4, '0');
        info.append(aux);
        //Agencia
        aux = defineTamanho("0", 4, '0');
        info.append(aux);
        //Tipo do CPF/CGC
        if(param.getTipoCpfCgc() == ConstantesCxTef.TIPO_CGC)
            info.append('1');
        else
            info.append('2');
        //CPF/CGC
        aux = defineTamanho(param.getCpfCgc(), 17, '0');
        info.append(aux);
        //Conta corrente
        aux = defineTamanho("0", 10, '0');
        info.append(aux);

        StringBuffer bit62 = new StringBuffer();

        bit62.append(' ');

        //Valor dos encargos
        CSIBigDecimal big = param.getEncargos().movePointRight(2);
        big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
        aux = defineTamanho(""+big.longValue(), 12, '0');
        bit62.append(aux);

        //Desconto para pagamento a vista
        big = param.getDescontoEncargos().movePointRight(2);
        big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
        aux = defineTamanho(""+big.longValue(), 12, '0');
        bit62.append(aux);

        //Tipo de origem
        bit62.append(param.getTipoOrigem());

        //Matricula Fiscal (11 Caracteres)
		aux = defineTamanho("0", 11, '0');
        bit62.append(aux);

        //Numero do titulo
        aux = defineTamanho(param.getNumDocumento(), 6, '0');
        bit62.append(aux);

        //Valor total da compra
        aux = defineTamanho("0", 12, '0');
        bit62.append(aux);

        //Numero da campanha
        aux = defineTamanho(param.getNumerotTitulo(), 10, '0');
        bit62.append(aux);

        //Caracter para forcar baixa
        bit62.append(param.getBaixaForcada());
        //Matricula Fiscal (6 Caracteres)
		aux = defineTamanho(param.getIdFiscal(), 6, '0');
        bit62.append(aux);

        // With no payment forms, a single placeholder entry (count 01, form 00, value zero) is
        // still written, so the record layout always holds at least one entry.
        int quant = param.getQuantFormasPagamento();
        if(quant > 0){
            //Quantidade de Formas de Pagamentos
            aux = defineTamanho(""+quant, 2, '0');
            bit62.append(aux);

            //Tabela de pagamentos
            CSIHashMap pags = param.getPagamentos();
            // The payment forms are written in the hash map's key enumeration order, so the order
            // in bit62 is not guaranteed to match insertion order. Each entry takes 14 characters:
            // a 2-character form code and a 12-character value in cents.
            Enumeration keys = pags.keys();
            while(keys.hasMoreElements()){
                String forma = (String)keys.nextElement();
                CSIBigDecimal valor = (CSIBigDecimal)pags.get(forma);

                //Tipo da forma de pagamento
                aux = defineTamanho(forma, 2, '0');
                bit62.append(aux);

                //Valor Pago
                big = valor.movePointRight(2);
                big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
                aux = defineTamanho(""+big.longValue(), 12, '0');
                bit62.append(aux);
            }
        }
        else{
            //Quantidade de Formas de Pagamentos
            aux = defineTamanho("1", 2, '0');
            bit62.append(aux);

            //Tipo da forma de pagamento
            aux = defineTamanho("0", 2, '0');
            bit62.append(aux);

            //Valor Pago
            aux = defineTamanho("0", 12, '0');
            bit62.append(aux);
        }

		//Excedente
		if (param instanceof ParamsTransPagamentoDetalhes)
		{
			// The difference is shifted four decimal places rather than two. For example, 0.0125
			// becomes 125 and is padded to "00000125" in an 8-character field.
			big = ((ParamsTransPagamentoDetalhes)param).getDiferenca();
			big = big.movePointRight(4);
			big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
			aux = defineTamanho(""+big.longValue(), 8, '0');
			bit62.append(aux);
		}
		else
		{
			aux = defineTamanho("0", 8, '0');
        	bit62.append(aux);
		}


        entrada.info(info.toString());
        entrada.moeda(param.getCodigoMoeda());
        entrada.bit62(bit62.toString());

        return nativeIntertef("_CUPOM_", entrada);
    }

    /**
     * Comparator over Parcela that orders by due date, latest first: it returns -1 when the first
     * due date falls after the second, ignoring the time of day. It never returns 0 for two
     * Parcela values, so equal dates compare as 1 in both directions. Non-Parcela arguments
     * compare as 0.
     */
    private static class ComparaParcelas implements java.util.Comparator {

        public int compare(Object ob1, Object ob2){
            if(ob1 instanceof Parcela && ob2 instanceof Parcela){
                Parcela parc1 = (Parcela)ob1;
                Parcela parc2 = (Parcela)ob2;
                // Throws ClassCastException if getVenceEm does not return a DataVenc.
                DataVenc dataVenc1 = (DataVenc)parc1.getVenceEm();
                DataVenc dataVenc2 = (DataVenc)parc2.getVenceEm();
                if(dataVenc1.getData().depoisSemHora(dataVenc2.getData()))
                    return -1;
                else
                    return 1;
            }
            return 0;
        }
    }

    private ComparaParcelas compParc = new ComparaParcelas();

    /**
     * Builds a cheque cancellation. bit62 is 84 characters: a blank, 77 blanks for unused fields,
     * and a 6-character fiscal ID. The cancelled transaction is identified by the NSU.
     */
    private SaidaIntertefC solicitacaoTEFCancelamentoCheque(ParamsTransFinanceiraCancelamento param, EntradaIntertefC entrada) {
        StringBuffer info = new StringBuffer();
        String aux = "";
        //Numero do cheque
        aux = defineTamanho(param.getNumeroCheque(), 12, '0');
        info.append(aux);
        //Codigo do banco
        aux = defineTamanho(param.getBanco(), 4, '0');
        info.append(aux);
        //Agencia
        aux = defineTamanho(param.getAgencia(), 4, '0');
        info.append(aux);
        //Tipo do CPF/CGC
        if(param.getTipoCpfCgc() == ConstantesCxTef.TIPO_CGC)
            info.append('1');
        else
            info.append('2');
        //CPF/CGC
        aux = defineTamanho(param.getCpfCgc(), 17, '0');
        info.append(aux);
        //Conta corrente
        aux = defineTamanho(param.getContaCorrente(), 10, '0');
        info.append(aux);

        entrada.info(info.toString());

        StringBuffer bit62 = new StringBuffer();
        //Descricao das operacoes
        bit62.append(' ');
        //Campos nao utilizados, preenchidos com brancos
        aux = defineTamanho(" ", 77, ' ');
        bit62.append(aux);
        //Matricula Fiscal (6 Caracteres)
		if (param.getIdFiscal() != null && !param.getIdFiscal().equals("")) {
			aux = defineTamanho("" + param.getIdFiscal(), 6, '0');
		} else {
			aux = defineTamanho("0", 6, '0');
		}
		bit62.append(aux);

        entrada.bit62(bit62.toString());

        entrada.nsu_ctf(param.getNsuCancelamento());

        CSIDebug.println("COD OPERACAO: "+param.getOperacao());
        CSIDebug.println("info: "+info.toString());
        CSIDebug.println("bit62: "+bit62.toString());

        return nativeIntertef("_CUPOM_", entrada);
    }

    /**
     * Builds a financing cancellation. The total is always sent as zero, and the transaction is
     * identified by the title number and the NSU.
     */
    private SaidaIntertefC solicitacaoTEFCancelamentoFinanciamento(ParamsTransFinanceiraCancelamento param, EntradaIntertefC entrada) {
        StringBuffer info = new StringBuffer();
        String aux = "";
        //Numero do cheque
        aux = defineTamanho("0", 12, '0');
        info.append(aux);
        //Codigo do banco
        aux = defineTamanho("0", 4, '0');
        info.append(aux);
        //Agencia
        aux = defineTamanho("0", 4, '0');
        info.append(aux);
        //Tipo do CPF/CGC
        if(param.getTipoCpfCgc() == ConstantesCxTef.TIPO_CGC)
            info.append('1');
        else
            info.append('2');
        //CPF/CGC
        aux = defineTamanho(param.getCpfCgc(), 17, '0');
        info.append(aux);
        //Conta corrente
        aux = defineTamanho("0", 10, '0');
        info.append(aux);

        entrada.info(info.toString());

        StringBuffer bit62 = new StringBuffer();
        //Descricao das operacoes
        bit62.append(' ');
        //Valor total em centavos
        aux = defineTamanho("0", 12, '0');
        bit62.append(aux);

        //Numero do titulo
            aux = defineTamanho(param.getNumDocumento(), 6, '0');
            bit62.append(aux);

        //Matricula Fiscal (6 Caracteres)
		if (param.getIdFiscal() != null && !param.getIdFiscal().equals("")) {
			aux = defineTamanho("" + param.getIdFiscal(), 6, '0');
		} else {
			aux = defineTamanho("0", 6, '0');
		}
		bit62.append(aux);

        entrada.bit62(bit62.toString());

        entrada.nsu_ctf(param.getNsuCancelamento());

        CSIDebug.println("COD OPERACAO: "+param.getOperacao());
        CSIDebug.println("info: "+info.toString());
        CSIDebug.println("bit62: "+bit62.toString());

        return nativeIntertef("_CUPOM_", entrada);
    }

    /**
     * A convenio cancellation sends the card in info instead of the 48-character block. bit62
     * holds a blank, a zero total, the title and the authorizer ID.
     */
    private SaidaIntertefC solicitacaoTEFCancelamentoConvenio(ParamsTransCancelamentoConvenio param,
        EntradaIntertefC entrada){
        entrada.info(param.getCartao());
        entrada.nsu_ctf(param.getNsuCancelamento());

        CSIDebug.println("InterTef::solicitacaoTEFCancelamentoConvenio");
        StringBuffer bit62 = new StringBuffer();
        //Descricao das operacoes
        bit62.append(' ');
        //Valor total em centavos
        String aux = "";
        aux = defineTamanho("0", 12, '0');
        bit62.append(aux);

        //Numero do titulo
        aux = defineTamanho(param.getNumDocumento(), 6, '0');
        bit62.append(aux);
        //Autorizacao
        aux = defineTamanho(param.getIdAutorizador(), 6, '0');
        bit62.append(aux);

        entrada.bit62(bit62.toString());

        return nativeIntertef("_CUPOM_", entrada);
    }

    /**
     * Builds a payment cancellation. It is the only request here that sets the operation
     * explicitly, from param.getOperacao().
     */
    private SaidaIntertefC solicitacaoTEFTransacaoCancelamentoPagamento(ParamsTransCancelamentoPagamento param, EntradaIntertefC entrada){
        entrada.moeda(param.getCodigoMoeda());
        //bit59
        StringBuffer info = new StringBuffer();
        String aux = "";
        //Numero do cheque
        aux = defineTamanho("0", 12, '0');
        info.append(aux);
        //Codigo do banco
        aux = defineTamanho("0", 4, '0');
        info.append(aux);
        //Agencia
        aux = defineTamanho("0", 4, '0');
        info.append(aux);
        //Tipo do CPF/CGC
        if(param.getTipoCpfCgc() == ConstantesCxTef.TIPO_CGC)
            info.append('1');
        else
            info.append('2');
        // Logs the CPF/CGC type and value in plain text.
        CSIDebug.println("Intertef::tipoCpfCgc = "+param.getTipoCpfCgc());
        //CPF/CGC
        aux = defineTamanho(param.getCpfCgc(), 17, '0');
        info.append(aux);
        //Conta corrente
        aux = defineTamanho("0", 10, '0');
        info.append(aux);

        CSIDebug.println("Intertef::cpfCgc = "+param.getCpfCgc());

        StringBuffer bit62 = new StringBuffer();
        bit62.append(' ');
        //Valor dos encargos
        aux = defineTamanho("0", 12, '0');
        bit62.append(aux);
        CSIDebug.println("Intertef::numDocumento = "+param.getNumDocumento());
        //Numero do titulo
        aux = defineTamanho(param.getNumDocumento(), 6, '0');
        bit62.append(aux);
        //Matricula Fiscal (6 Caracteres)
		aux = defineTamanho(param.getIdFiscal(), 6, '0');
        bit62.append(aux);
        //Numero da campanha
        aux = defineTamanho(param.getNumerotTitulo(), 10, '0');
        bit62.append(aux);
        entrada.nsu_ctf(param.getNsuCancelamento());
        CSIDebug.println("COD OPERACAO: "+param.getOperacao());
        //Operacao
        entrada.operacao(param.getOperacao());
        entrada.info(info.toString());
        entrada.moeda(param.getCodigoMoeda());
        entrada.bit62(bit62.toString());
        return nativeIntertef("_CUPOM_", entrada);
    }
}

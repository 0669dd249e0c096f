package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import com.fensaro.info.administradoras.Van;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class InstanciadorEventoTransacao
{
    /**
     * Builds a magnetic-card TEF credit receipt from the current row of resRecebtoTEF, which must
     * already be positioned; the caller keeps ownership of that result set and of con. Transaction
     * parameters are loaded with a second query keyed by chave plus the row's NSU item and receipt
     * sequence. Any failure is rethrown as ExcecaoErroCAD, so no partly built receipt is ever
     * returned.
     */
    private RecebimentoTEFCreditoMagnetico criaRecebimentoTEFCreditoMagnetico(
        Connection con, ResultSet resRecebtoTEF, ChaveTransacao chave)
    	throws ExcecaoErroCAD
    {
    	RecebimentoTEFCreditoMagnetico recebimento = null;
        final String CODIGO_EMPRESA = "Codigo_Empresa";
        final String NUMERO_LOJA = "Numero_Loja";
		final String COD_COMPONENTE = "Cod_Componente";
		final String DATA_TRANSACAO = "Data_Transacao";
		final String NSU = "NSU";
		final String NSU_ITEM = "NSU_Item";
		final String SEQ_RECEBIMENTO = "Seq_Recebimento";
        final String TIPO_RECEBIMENTO_TEF = "Tipo_Recebimento_TEF";
        final String TIPO_TRANSACAO_CTF = "Tipo_Transacao_CTF";
        final String IND_ENTRADA = "Ind_Entrada";
        final String VALOR_RECEBIMENTO = "Valor_Recebimento";
        final String DATA_RECEBIMENTO = "Data_Recebimento";
        final String IND_ACATADO = "Ind_Acatado";
        final String TIPO_PARAMS_TRANS = "Tipo_Params_Trans";
        final String NUM_TRANS_CTF = "Num_Trans_CTF";
        final String COD_OPER_CTF = "Cod_Oper_CTF";
        final String NUM_DOCUMENTO_CTF = "Num_Documento_CTF";
        final String CODIGO_MOEDA = "Codigo_Moeda";
        final String VALOR_TRANS_CTF = "Valor_Trans_CTF";
        final String BIT_62 = "Bit_62";
        final String VERSAO_API_CTF = "Versao_API_CTF";
        final String DATA_ABERTURA_COMP_CTF = "Data_Abertura_Comp_CTF";
        final String TIPO_CTF = "Tipo_CTF";
        final String TIMEOUT = "Timeout";
        final String NUM_LOJA_CTF = "Num_Loja_CTF";
        final String NUM_COMPONENTE_CTF = "Num_Componente_CTF";
        final String NUM_ESTABELECIMENTO_CTF = "Num_Estabelecimento_CTF";
        final String SENHA_CRIPTO = "Senha_Cripto";
        final String TIPO_CPF_CGC = "Tipo_Cpf_Cgc";
        final String CPF_CGC = "Cpf_Cgc";
        final String R_MENSAGEM_CTF = "R_Mensagem_CTF";
        final String R_NOME_CLIENTE = "R_Nome_Cliente";
        final String R_CODIGO_TRANSACAO = "R_Codigo_Transacao";
        final String R_NOME_TRANSACAO = "R_Nome_Transacao";
        final String R_MODALIDADE = "R_Modalidade";
        final String R_NUMERO_PARCELAS = "R_Numero_Parcelas";
        final String R_CODIGO_APROVACAO = "R_Codigo_Aprovacao";
        final String R_NSU_CTF = "R_NSU_CTF";
        final String R_VALOR_PARCELAS = "R_Valor_Parcelas";
        final String R_VALOR_TOTAL = "R_Valor_Total";
        final String R_VALOR_TAXA_JUROS = "R_Valor_Taxa_Juros";
        final String R_NSU_AUTORIZADORA = "R_NSU_Autorizadora";
        final String R_CODIGO_PLANO = "R_Codigo_Plano";
        final String R_FORMA_PAGAMENTO = "R_Forma_Pagamento";
        final String R_COD_AUTORIZADORA = "R_Cod_Autorizadora";
        final String R_NOME_AUTORIZADORA = "R_Nome_Autorizadora";
        final String R_COD_VAN = "R_Cod_VAN";
        final String R_NOME_VAN = "R_Nome_VAN";
        final String R_IND_AUTORIZACAO = "R_Ind_Autorizacao";
        final String R_COD_INST_FINANCEIRA = "R_Cod_Inst_Financeira";
        final String R_BIT_62 = "R_Bit_62";
        final String R_IND_CALC_DIGITO_VERIFICADOR = "R_IND_CALC_DIGITO_VERIF";
        final String R_ALGORITMO_DIGITO_VER = "R_Algoritmo_Digito_Ver";
        final String R_IND_TESTE_VENC = "R_Ind_Teste_Venc";
        final String R_ALGORITMO_VENC_CARTAO = "R_Algoritmo_Venc_Cartao";
        final String R_QTD_MAX_PARC_DEBITO = "R_Qtd_Max_Parc_Debito";
        final String R_QTD_MAX_PARC_CREDITO = "R_Qtd_Max_Parc_Credito";
        final String R_CODS_TRANS = "R_Cods_Trans";
        final String R_IND_SOLICITA_SENHA = "R_Ind_Solicita_Senha";
        final String R_IND_SOLICITA_4_DIGITOS = "R_Ind_Solicita_4_Digitos";
        final String IND_JUROS_TEF_CM = "Ind_Juros_TEF_CM";
        final String IND_LEITURA_TEF_CM = "Ind_Leitura_TEF_CM";
        final String NUM_PARCELAS_TEF_CM = "Num_Parcelas_TEF_CM";
        // Declared outside the try so the finally block can close whichever statement and result
        // set were actually opened; both stay null when no branch ran.
        ResultSet resParamsTrans = null;
        PreparedStatement pstmtParamsTransCTF = null;
        
        try
        {	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::1");
        	int nsuItem = resRecebtoTEF.getInt(NSU_ITEM);
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::2");
        	int seqRecbto = resRecebtoTEF.getInt(SEQ_RECEBIMENTO);
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::3");
        	ParamsTransCTF paramsTrans = null;
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::4");
        	// Valor_Recebimento is read as text and converted, so a null or non-numeric value
        	// aborts the build through the NumberFormatException or generic handler.
        	CSIBigDecimal val = new CSIBigDecimal( 
        			resRecebtoTEF.getString(VALOR_RECEBIMENTO) );
        	
        	recebimento = new RecebimentoTEFCreditoMagnetico 
				(val, resRecebtoTEF.getInt(NUM_PARCELAS_TEF_CM) ); 	
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::5");
        	recebimento.setAcatado( ConversorTiposBanco.stringToBoolean ( 
        			resRecebtoTEF.getString(IND_ACATADO) ) );
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::6");
        	recebimento.setCodigo(seqRecbto);
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::7");
        	recebimento.setCodigoLoja( resRecebtoTEF.getString(NUM_LOJA_CTF) );
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::8");
        	Date dataRecebimento = resRecebtoTEF.getDate(DATA_RECEBIMENTO);
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::9");
        	// Data_Recebimento is optional and the receipt date stays unset when it is null;
        	// Data_Transacao below is converted without such a check.
        	if (dataRecebimento != null)
	        	recebimento.setData(ConversorTiposBanco.transformaData(
	        			resRecebtoTEF.getDate(DATA_RECEBIMENTO)));
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::10");
        	recebimento.setDataMovto(ConversorTiposBanco.transformaData(
					resRecebtoTEF.getDate(DATA_TRANSACAO)));
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::11");
        	String numDoc = resRecebtoTEF.getString(NUM_DOCUMENTO_CTF);
        	long numDocLong = 0;
        	// A document number that is null or not numeric is stored as cupom fiscal 0 instead of
        	// failing the build; the raw string is still kept on paramsTrans further down.
        	try { numDocLong = Long.parseLong(numDoc); } 
        	catch ( Exception e) {}
        	recebimento.setNumCupomFiscal( numDocLong );
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::12");
        	//atribui os parametros internos CTF        	
        	ParametrosInternosCTF parametrosInternosCTF = 
        		new ParametrosInternosCTF(
        			new CSIBigDecimal(resRecebtoTEF.getString(VERSAO_API_CTF)),
					resRecebtoTEF.getInt (TIPO_CTF),
					resRecebtoTEF.getInt (TIMEOUT),
					resRecebtoTEF.getString(NUM_LOJA_CTF),
					resRecebtoTEF.getString(NUMERO_LOJA),
					resRecebtoTEF.getString(COD_COMPONENTE),
					ConversorTiposBanco.transformaData(
					resRecebtoTEF.getDate(DATA_ABERTURA_COMP_CTF)));
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::13");
        	String tipoParamsTrans = resRecebtoTEF.getString(TIPO_PARAMS_TRANS);
        	/*
             * dependendo do tipo, criar o paramsTrans
             */
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::14");
            // The parameter row is looked up only for these four type codes; any other value,
            // including null, leaves paramsTrans null and the receipt is built without transaction
            // parameters.
            if ("CONSULTA".equals(tipoParamsTrans) ||
            		"CONS_TIT".equals(tipoParamsTrans))
            {
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::15");
            	pstmtParamsTransCTF = con.prepareStatement(
            			GerenciadorTemplateStatement.getTemplate(
            					"BUSCA_PARAMS_TRANS_CONS_CLI"));
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::16");
            	// The key fills parameters 1 to 4, so NSU_Item and Seq_Recebimento must stay at
            	// positions 5 and 6; the wrapper returns the statement to use, so its result
            	// replaces the local reference.
            	pstmtParamsTransCTF = PreeencheValoresChaveTransacaoWrapper
            		.getMyInstance().setaValoresChave(pstmtParamsTransCTF, chave, 1);
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::17");
            	pstmtParamsTransCTF.setInt(5, nsuItem);
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::18");
            	pstmtParamsTransCTF.setInt(6, seqRecbto);
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::19");
				resParamsTrans = pstmtParamsTransCTF.executeQuery();
				CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::20");
				// CONSULTA and CONS_TIT share the customer-query template and builder; the
				// connection is passed on because that builder may run further queries of its own.
				paramsTrans = criaParamsTransConsultaCliente(con,resParamsTrans);
				CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::21");
            }
            else if ("PAGAMENTO".equals(tipoParamsTrans))
            {
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::22");
            	pstmtParamsTransCTF = con.prepareStatement(
            			GerenciadorTemplateStatement.getTemplate(
            					"BUSCA_PARAMS_TRANS_PAGTO"));
	    		CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::23");
            	pstmtParamsTransCTF = PreeencheValoresChaveTransacaoWrapper
            		.getMyInstance().setaValoresChave(pstmtParamsTransCTF, chave, 1);
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::24");
            	pstmtParamsTransCTF.setInt(5, nsuItem);
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::25");
            	pstmtParamsTransCTF.setInt(6, seqRecbto);
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::26");
				resParamsTrans = pstmtParamsTransCTF.executeQuery();
        		CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::27");
				paramsTrans = criaParamsTransPagto(resParamsTrans);
				CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::28");
            }
            else if ("CARTAO".equals(tipoParamsTrans))
            {
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::29");
            	pstmtParamsTransCTF = con.prepareStatement(
            			GerenciadorTemplateStatement.getTemplate(
            					"BUSCA_PARAMS_TRANS_CARTAO"));
        		CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::30");
            	pstmtParamsTransCTF = PreeencheValoresChaveTransacaoWrapper
            		.getMyInstance().setaValoresChave(pstmtParamsTransCTF, chave, 1);
        		CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::31");
            	pstmtParamsTransCTF.setInt(5, nsuItem);
        		CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::32");
            	pstmtParamsTransCTF.setInt(6, seqRecbto);
        		CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::33");
	            resParamsTrans = pstmtParamsTransCTF.executeQuery();
    			CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::34");
	            paramsTrans = criaParamsTransaCartao(resParamsTrans);
	            CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::35");
            }
            else if ("CHEQUE".equals(tipoParamsTrans))
            {
    			CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::36");
                pstmtParamsTransCTF = con.prepareStatement(
                			GerenciadorTemplateStatement.getTemplate(
                					"BUSCA_PARAMS_TRANS_CHEQUE"));
                CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::37");
                pstmtParamsTransCTF = PreeencheValoresChaveTransacaoWrapper
                	.getMyInstance().setaValoresChave(pstmtParamsTransCTF, chave, 1);
                CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::38");
                pstmtParamsTransCTF.setInt(5, nsuItem);
                CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::39");
                pstmtParamsTransCTF.setInt(6, seqRecbto);
				CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::40");
                resParamsTrans = pstmtParamsTransCTF.executeQuery();
                // Unlike the other branches, the cheque builder also receives the connection.
                paramsTrans = criaParamsTransCheque(con, resParamsTrans); 
				CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::41");
            }
            CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::42");
            // Common fields come from the receipt row, not the parameter query, and are set only
            // when a branch produced parameters; the type-specific builders are not expected to
            // fill them.
            if (paramsTrans != null)
            {	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::43");
            	paramsTrans.setOperacao(resRecebtoTEF.getString(COD_OPER_CTF));
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::44");
		    	paramsTrans.setParametrosInternos(parametrosInternosCTF);
				CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::45");
		    	paramsTrans.setNumDocumento(resRecebtoTEF.getString(NUM_DOCUMENTO_CTF));
				CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::46");
				paramsTrans.setCodigoMoeda(resRecebtoTEF.getInt(CODIGO_MOEDA));
				CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::47");
				// A null or malformed Valor_Trans_CTF fails here, and the whole build ends as
				// ExcecaoErroCAD.
				paramsTrans.setValor(new CSIBigDecimal(resRecebtoTEF.getString(VALOR_TRANS_CTF)));
				CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::48");
            }
            
            //Cria a Autorizadora
            CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::49");
            recebimento.setParamTrans(paramsTrans);
            CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::50");
			com.fensaro.info.administradoras.Autorizadora autorizadora =
            	new com.fensaro.info.administradoras.Autorizadora(
            	        resRecebtoTEF.getString(R_COD_AUTORIZADORA),
            	        resRecebtoTEF.getString(R_NOME_AUTORIZADORA));
            CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::51");
            String codVan = resRecebtoTEF.getString(R_COD_VAN);
            // A VAN is attached only when its code has non-blank text; a missing name becomes an
            // empty string so the VAN never carries a null name.
            if(codVan!=null && !codVan.trim().equals(""))
            {
            	Van van = new Van(codVan);
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::52");
            	String nomeVan = resRecebtoTEF.getString(R_NOME_VAN);
            	van.setNome(nomeVan==null?"":nomeVan);
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::53");
            	autorizadora.setVan(van);
            }            	

            CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::54");
            ParamsDebitoCredito paramsDebitoCredito =
            	new ParamsDebitoCredito(ConversorTiposBanco.stringToBoolean(
            	        resRecebtoTEF.getString(R_IND_SOLICITA_SENHA)), 
            	        ConversorTiposBanco.stringToBoolean(
            	                resRecebtoTEF.getString(R_IND_SOLICITA_4_DIGITOS)));
            CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::55");
			ParametrosAutorizadora parametrosAutorizadora =
                new ParametrosAutorizadora
                	(ConversorTiposBanco.stringToBoolean(
                	        resRecebtoTEF.getString(R_IND_CALC_DIGITO_VERIFICADOR)), 
                	        (byte)resRecebtoTEF.getInt(R_ALGORITMO_DIGITO_VER), 
                	        ConversorTiposBanco.stringToBoolean(
                	                resRecebtoTEF.getString(R_IND_TESTE_VENC)), 
                	                (byte)resRecebtoTEF.getInt(R_ALGORITMO_VENC_CARTAO), 
                	                paramsDebitoCredito, 
                	                (byte)resRecebtoTEF.getInt(R_QTD_MAX_PARC_DEBITO), 
                	                (byte)resRecebtoTEF.getInt(R_QTD_MAX_PARC_CREDITO));
			CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::56");
			autorizadora.setParametrosAutorizadora(parametrosAutorizadora);
			CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::57");
			// A null R_Valor_Total is passed as null rather than converted; the other R_ amounts
			// stay as raw strings.
			String valStrTotal = 
				resRecebtoTEF.getString(R_VALOR_TOTAL); 
			RespostaCTF respostaCTF = new RespostaCTF(
			
				resRecebtoTEF.getString(R_NOME_CLIENTE),
				resRecebtoTEF.getString(R_CODIGO_TRANSACAO),
				resRecebtoTEF.getString(R_NOME_TRANSACAO),
				resRecebtoTEF.getString(R_MODALIDADE),
				resRecebtoTEF.getInt(R_NUMERO_PARCELAS),
				resRecebtoTEF.getString(R_CODIGO_APROVACAO), 
				resRecebtoTEF.getString(R_NSU_CTF),
				resRecebtoTEF.getString(R_VALOR_PARCELAS), 
				valStrTotal == null ? null : new CSIBigDecimal(valStrTotal),
				resRecebtoTEF.getString(R_VALOR_TAXA_JUROS), 
				resRecebtoTEF.getString(R_NSU_AUTORIZADORA), 
				resRecebtoTEF.getString(R_CODIGO_PLANO), 
				resRecebtoTEF.getString(R_BIT_62), 
				new ChaveString(resRecebtoTEF.getString(R_COD_INST_FINANCEIRA)), 
				autorizadora);
			CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::58");
			respostaCTF.setAutorizacao(
				ConversorTiposBanco.stringToBoolean ( 
						resRecebtoTEF.getString(R_IND_AUTORIZACAO) ) );
			CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::59");
			respostaCTF.setFormaPagamento(
				resRecebtoTEF.getString(R_FORMA_PAGAMENTO) );
			CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::60");
			// This repeats the institution already given to the constructor, with a fresh
			// ChaveString from the same column.
			respostaCTF.setInstituicaoFinanceira( 
				new ChaveString(resRecebtoTEF.getString(R_COD_INST_FINANCEIRA)));
			CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::61");
			respostaCTF.setMensagemCTF( resRecebtoTEF.getString(R_MENSAGEM_CTF) );
			CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::62");
			recebimento.setRespostaCTF( respostaCTF );
    		CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::63");
    		// indicador de juros fora de 1 e 2 passa a ser 2
    		int tipoJuros = resRecebtoTEF.getInt(IND_JUROS_TEF_CM);
    		// Any stored value other than 1 or 2, including 0 from a SQL NULL read by getInt, is
    		// treated as 2.
    		if (tipoJuros != 2 
    				&& tipoJuros != 1)
    			tipoJuros = 2;
    		recebimento.setIndicadorJuros(tipoJuros);
    		CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::64");
    		// indicador de leitura fora de 1 e 2 passa a ser 1
    		int tipoLeitura = resRecebtoTEF.getInt(IND_LEITURA_TEF_CM);
    		// Here the fallback is 1, not 2; a NULL or 0 read from the column becomes 1.
    		if (tipoLeitura != 2 
    				&& tipoLeitura != 1)
    			tipoLeitura = 1;
    		recebimento.setIndicadorLeitura(tipoLeitura);
    		CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::65");
        }
        catch(SQLException sqle)
        {
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::SQL EXCEPTION");
        	CSIDebug.println(sqle);
    		throw new ExcecaoErroCAD
    			(new ExcecaoLocal("erro buscando os dados para montar o RecebimentoCTF"
    				, sqle));
        }
        catch(ExcecaoDadoInvalido edi)
        {
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::DADO INVALIDO");
        	CSIDebug.println(edi);
    		throw new ExcecaoErroCAD
    			(new ExcecaoLocal("erro na criacao dos dados da respostaCTF"
    				, edi));
        }
        catch(java.lang.NumberFormatException nfe)
        {
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::NUMBER FORMAT EXCEPTION");
        	CSIDebug.println(nfe);
    		throw new ExcecaoErroCAD(new ExcecaoLocal
    			("erro na criacao do tipo params trans", nfe));
        }
        catch(Exception e)
        {
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::EXCEPTION");
        	CSIDebug.println(e);
    		throw new ExcecaoErroCAD
    			(new ExcecaoLocal("erro na criacao da respostaCTF"
    				,e));
        }
        finally
        {	
            // Runs on both success and failure; the helpers are given null when nothing was
            // opened.
            closeResultSet(resParamsTrans);
            closeStatement(pstmtParamsTransCTF);
        }
        CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::RETORNANDO");
        // Reached only on success, since every catch rethrows.
        return recebimento;
    }
}

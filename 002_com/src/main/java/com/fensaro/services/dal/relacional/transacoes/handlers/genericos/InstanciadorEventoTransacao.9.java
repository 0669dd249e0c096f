package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import com.fensaro.info.administradoras.Van;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class  InstanciadorEventoTransacao {

	/**
	 * Builds either an on-line or an off-line cheque receipt from the current row of
	 * resRecebtoCheque, running extra queries on con keyed by chave. The caller owns and positions
	 * the result set; statements opened here are always closed. Every failure leaves as
	 * ExcecaoErroCAD.
	 */
	private DadosRecebimento criaRecebimentoCheque(Connection con, ResultSet resRecebtoCheque,ChaveTransacao chave)
		throws ExcecaoErroCAD{
		
		//tabela uni_empresa			
		String CODIGO_EMPRESA                   = "CODIGO_EMPRESA";
		
		//tabela uni_loja
		String NUMERO_LOJA							    = "NUMERO_LOJA";
		
		//tabelas uni_componente, uni_comp_lojas e uni_comp_empresas        
		String COD_COMPONENTE						    = "COD_COMPONENTE";
		
		//tabela uni_caixa
		String DATA_TRANSACAO						    = "DATA_TRANSACAO"; 
		String NSU								            = "NSU";
		String NSU_ITEM							        = "NSU_ITEM";
		
		//tabela trn_recebimentos                    						
		String SEQ_RECEBIMENTO					    	= "SEQ_RECEBIMENTO";   	                					
		String IND_ENTRADA						          = "IND_ENTRADA";
		String VALOR_RECEBIMENTO				    		= "VALOR_RECEBIMENTO";
		String DATA_RECEBIMENTO					    	= "DATA_RECEBIMENTO";
		
		//tabela trn_recebto_cheque
		String IND_ACATADO						          = "IND_ACATADO" ;                                  		     
		String TELEFONE_CHEQUE					    	= "TELEFONE_CHEQUE";                           		  
		String IDENTIDADE_CHEQUE			  			= "IDENTIDADE_CHEQUE";                        			      
		String NUMERO_CHEQUE			    			  = "NUMERO_CHEQUE";                                  		  	     
		String CONTA_CHEQUE						          = "CONTA_CHEQUE";
		String AGENCIA_CHEQUE					    	  = "AGENCIA_CHEQUE";                            			    
		String BANCO_CHEQUE						          = "BANCO_CHEQUE"; 
		String NUM_COMPENSACAO_CHEQUE			  		= "NUM_COMPENSACAO_CHEQUE";                   	
		String DATA_CHEQUE  					    		= "DATA_CHEQUE";
		String DDD_CHEQUE       				    		= "DDD_CHEQUE";
		String IND_CONFIRMACAO_FONE_CHEQUE			= "IND_CONFIRMACAO_FONE_CHEQUE";
		String TIPO_CARTAO_BANCO_CHEQUE			  	= "TIPO_CARTAO_BANCO_CHEQUE";
		String DATA_NASC_CLIENTE_CHEQUE				  = "DATA_NASC_CLIENTE_CHEQUE";
		String NOME_CLIENTE_CHEQUE				    	= "NOME_CLIENTE_CHEQUE";                      
		String IDF_CLIENTE_CHEQUE				    		= "IDF_CLIENTE_CHEQUE"; 
		String ORIGEM_DOCUMENTO_CHEQUE			  	= "ORIGEM_DOCUMENTO_CHEQUE";               
		String TIPO_IDENTIFICADOR				    		= "TIPO_IDENTIFICADOR";
		String CODIGO_CLIENTE_CHEQUE			  		= "CODIGO_CLIENTE_CHEQUE";                    
		String DIGITO_VERIFICADOR				    		= "DIGITO_VERIFICADOR";                          
		String TIPO_CHEQUE						          = "TIPO_CHEQUE";                                    	    			     
		String IND_EFETUADO_ONLINE				    	= "IND_EFETUADO_ONLINE";       
		String VALOR_PRESENTE					    		  = "VALOR_PRESENTE";
		
		//tabela relacao com as autorizadoras
		//propria transacao
		String R_MENSAGEM_CTF = "R_Mensagem_CTF";
		String R_NOME_CLIENTE = "R_Nome_Cliente";
		String R_CODIGO_TRANSACAO = "R_Codigo_Transacao";
		String R_NOME_TRANSACAO = "R_Nome_Transacao";
		String R_MODALIDADE = "R_Modalidade";
		String R_NUMERO_PARCELAS = "R_Numero_Parcelas";
		String R_CODIGO_APROVACAO = "R_Codigo_Aprovacao";
		String R_NSU_CTF = "R_NSU_CTF";
		String R_VALOR_PARCELAS = "R_Valor_Parcelas";
		String R_VALOR_TOTAL = "R_Valor_Total";
		String R_VALOR_TAXA_JUROS = "R_Valor_Taxa_Juros";
		String R_NSU_AUTORIZADORA = "R_NSU_Autorizadora";
		String R_CODIGO_PLANO = "R_Codigo_Plano";
		String R_FORMA_PAGAMENTO = "R_Forma_Pagamento";
		
		//dados da autorizadora
		String R_COD_AUTORIZADORA = "R_Cod_Autorizadora";
		String R_NOME_AUTORIZADORA = "R_Nome_Autorizadora";
		String R_COD_VAN = "R_Cod_VAN";
		String R_NOME_VAN = "R_Nome_VAN";		
		String R_IND_AUTORIZACAO = "R_Ind_Autorizacao";
		String R_COD_INST_FINANCEIRA = "R_Cod_Inst_Financeira";
		
		//parametros de autorizadora
		String R_BIT_62 = "R_Bit_62";
		String R_IND_CALC_DIGITO_VERIFICADOR = "R_IND_CALC_DIG_VERIFICADOR";
		String R_ALGORITMO_DIGITO_VER = "R_Algoritmo_Dig_Ver";
		String R_IND_TESTE_VENC = "R_Ind_Teste_Venc";
		String R_ALGORITMO_VENC_CARTAO = "R_Algoritmo_Venc_Cartao";				
		String R_QTD_MAX_PARC_DEBITO = "R_Qtd_Max_Parc_Debito";				
		String R_QTD_MAX_PARC_CREDITO = "R_Qtd_Max_Parc_Credito";
		String R_CODS_TRANS = "R_Cods_Trans";
		
		// parametros de debito e credito
		String R_IND_SOLICITA_SENHA = "R_Ind_Solicita_Senha";
		String R_IND_SOLICITA_4_DIGITOS = "R_Ind_Solicita_4_Dig"; 
						
		String colunaCorrente = "";
		
		ParamsTransCheque paramsTrans = null;
		DadosRecebimento dadosRecebimento = null;		

		PreparedStatement pstmtLinhasAut = null;
		PreparedStatement pstmtParamsTransCTF = null;
		ResultSet resLinhasAut = null;
		ResultSet resParamsTransCTF = null;
		
    try{
      
      //verificando o tipo do cheque
    	String tipoCheque = resRecebtoCheque.getString(TIPO_CHEQUE);

    	
    	// Only "ONLINE" (any letter case) selects the on-line branch; any other value, including
    	// null, falls to the plain RecebimentoCheque branch below, which carries no CTF response,
    	// transaction parameters or authorizer.
    	if("ONLINE".equalsIgnoreCase(tipoCheque)){
    		
    	  //instanciando o recebimento online
				CSIBigDecimal valor = new CSIBigDecimal(resRecebtoCheque.getString(VALOR_RECEBIMENTO));
				RecebimentoChequeOnLine recebimento = new RecebimentoChequeOnLine(valor);
        
    		//preenchendo a super classe
    		//seta acatado
				recebimento.setAcatado(ConversorTiposBanco.stringToBoolean(resRecebtoCheque.getString(IND_ACATADO)));

    		//seta agencia
				recebimento.setAgencia(resRecebtoCheque.getString(AGENCIA_CHEQUE));    		
    		
    		int seqRecebimento = resRecebtoCheque.getInt(SEQ_RECEBIMENTO);
    		//pega as linhas da autenticacao
			pstmtLinhasAut = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_LINHAS_AUTENTICACAO"));
			//set id entrada
			pstmtLinhasAut = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtLinhasAut, chave,1);
			pstmtLinhasAut.setInt(5, resRecebtoCheque.getInt(NSU_ITEM));
			//seta o seq recebimento
			pstmtLinhasAut.setInt(6, seqRecebimento);
			resLinhasAut = pstmtLinhasAut.executeQuery();
			// Reads every row of the authentication result set; the set is closed in the finally
			// block, not here.
			String[] linhas = criaLinhasAutenticacao(resLinhasAut);
			
			//seta linhas da autenticacao
			recebimento.setAutenticacao(linhas);
    		
			//seta o banco
			recebimento.setBanco(resRecebtoCheque.getString(BANCO_CHEQUE));
			//seta o codigo
			recebimento.setCodigo(seqRecebimento);
			//seta o codigo do cliente
			recebimento.setCodigoCliente(resRecebtoCheque.getString(CODIGO_CLIENTE_CHEQUE));
			//seta o codigo da loja
			recebimento.setCodigoLoja(resRecebtoCheque.getString(NUMERO_LOJA));      		
			//seta a compensacao			
			recebimento.setCompensacao(resRecebtoCheque.getString(NUM_COMPENSACAO_CHEQUE));
			//seta confirmacao de telefone
			recebimento.setConfirmacaoTelefone(ConversorTiposBanco.stringToBoolean(resRecebtoCheque.getString(IND_CONFIRMACAO_FONE_CHEQUE)));      		
			//seta a conta
			recebimento.setConta(resRecebtoCheque.getString(CONTA_CHEQUE));
			//seta a data do movimento
			recebimento.setDataMovto(ConversorTiposBanco.transformaData(resRecebtoCheque.getDate(DATA_RECEBIMENTO)));
			//seta a data de nasc do cliente
			recebimento.setDataNascimentoCliente(ConversorTiposBanco.transformaData(resRecebtoCheque.getDate(DATA_NASC_CLIENTE_CHEQUE)));      		
			//seta o ddd
			recebimento.setDdd(resRecebtoCheque.getString(DDD_CHEQUE));
			//seta o fone
			recebimento.setFone(resRecebtoCheque.getString(TELEFONE_CHEQUE));
			
			//obtendo os tipos de identificador, codigo, e digito
			CodigoPessoa codPessoa = null;
    		
			String tipoIdf = resRecebtoCheque.getString(TIPO_IDENTIFICADOR);      		
			// IDF_CLIENTE_CHEQUE and DIGITO_VERIFICADOR must be non-null, since trim() is called
			// directly; a null column raises NullPointerException, which the generic catch turns
			// into ExcecaoErroCAD.
			String codIdf = resRecebtoCheque.getString(IDF_CLIENTE_CHEQUE).trim();      		
			String digIdf = resRecebtoCheque.getString(DIGITO_VERIFICADOR).trim();      		
			// tipoIdf must be non-null. Any type other than exactly "CGC" or "CPF"
			// (case-sensitive, untrimmed) leaves codPessoa null, and null is then set as the
			// person identification.
			if(tipoIdf.equals("CGC")){
				codPessoa = new CGC(codIdf, digIdf);      			
			}
			else if (tipoIdf.equals("CPF")){      			
				codPessoa = new CPF(codIdf, digIdf);      			
			}      		
			//seta o codigo da pessoa
			recebimento.setIdentificacaoPessoa(codPessoa);      		
			//seta o nome do cliente
			recebimento.setNomeCliente(resRecebtoCheque.getString(NOME_CLIENTE_CHEQUE));
			//seta o numero do cheque
			recebimento.setNumCheque(resRecebtoCheque.getString(NUMERO_CHEQUE));
			//seta o numero da identidade
			recebimento.setNumeroIdentidade(resRecebtoCheque.getString(IDENTIDADE_CHEQUE));      		
			//seta a origem do documento
			recebimento.setOrigemDocumento(resRecebtoCheque.getString(ORIGEM_DOCUMENTO_CHEQUE));      		        		
      		//seta o tipo de cartao
			recebimento.setTipoCartao(resRecebtoCheque.getString(TIPO_CARTAO_BANCO_CHEQUE));      		
			//seta o valor
			recebimento.setValor(new CSIBigDecimal(resRecebtoCheque.getString(VALOR_RECEBIMENTO)));
					
			//cria o valor associado ao cheque			
			recebimento.setEfetuadoOnLine(ConversorTiposBanco.stringToBoolean(resRecebtoCheque.getString(IND_EFETUADO_ONLINE)));      		
			// VALOR_PRESENTE is converted without a null check, unlike R_VALOR_TOTAL, so the
			// on-line path relies on it being filled.
			recebimento.setValorPresente(new CSIBigDecimal(resRecebtoCheque.getString(VALOR_PRESENTE)));      		     		
			
			/**
			* pega os parametros da transacao cheque aprovada 
			*/     		
			pstmtParamsTransCTF = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_PARAMS_TRANS_CHEQUE"));
			// Same parameter layout as the authentication query: four key values from index 1,
			// then NSU_ITEM at 5 and SEQ_RECEBIMENTO at 6.
			pstmtParamsTransCTF = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtParamsTransCTF, chave,1);
			pstmtParamsTransCTF.setInt(5, resRecebtoCheque.getInt(NSU_ITEM));      	
			pstmtParamsTransCTF.setInt(6, resRecebtoCheque.getInt(SEQ_RECEBIMENTO));      		
			resParamsTransCTF = pstmtParamsTransCTF.executeQuery();      	      			      	
			// The connection is passed on so the helper can run further queries; the result set it
			// consumes is still closed in finally.
			paramsTrans = criaParamsTransCheque(con,resParamsTransCTF);  		      		    		    		   		
    		recebimento.setParamTrans(paramsTrans);
    		
    		//instanciando uma autorizadora
    		
    		//seta cod autorizadora
    		com.fensaro.info.administradoras.Autorizadora autorizadora = 
    			new com.fensaro.info.administradoras.Autorizadora ( resRecebtoCheque.getString(R_COD_AUTORIZADORA),
    		//seta o nome autorizadora
					resRecebtoCheque.getString(R_NOME_AUTORIZADORA)); 
    		
    		String codigoVan = resRecebtoCheque.getString(R_COD_VAN);
    		
    		// The VAN is optional; with a null code the authorizer is built without one rather
    		// than with an empty Van.
    		if(codigoVan!=null){
    			Van van = new Van(codigoVan);
    			
    			//seta o nome van
    			van.setNome(resRecebtoCheque.getString(R_NOME_VAN));
    			
    			//seta a van na autorizadora
    			autorizadora.setVan(van);
    		}
    		
    		ParamsDebitoCredito paramsDebitoCredito = null;
    		
    		String ind_senha = resRecebtoCheque.getString(R_IND_SOLICITA_SENHA);
    		String ind_digitos = resRecebtoCheque.getString(R_IND_SOLICITA_4_DIGITOS);
    		
    		// Debit/credit parameters are built only when both flags are present; if either is
    		// null, paramsDebitoCredito stays null and is passed that way into
    		// ParametrosAutorizadora.
    		if(ind_senha!=null && ind_digitos!=null){
    			
    			paramsDebitoCredito = new ParamsDebitoCredito(
    					ConversorTiposBanco.stringToBoolean(ind_senha),
    					ConversorTiposBanco.stringToBoolean(ind_digitos));    			
    		}

    		//seta os parametros "proprios de autorizadora"
    		String ind_ver = resRecebtoCheque.getString(R_IND_CALC_DIGITO_VERIFICADOR);
    		String ind_teste = resRecebtoCheque.getString(R_IND_TESTE_VENC);
    		
    		// Authorizer parameters are attached only when both indicators are non-null. The byte
    		// casts keep only the low 8 bits of each int, so a stored 300 becomes 44; getInt
    		// returns 0 for SQL NULL.
    		if(ind_ver!=null && ind_teste!=null){		
    			
    			ParametrosAutorizadora parametrosAutorizadora = new ParametrosAutorizadora(
    					ConversorTiposBanco.stringToBoolean(resRecebtoCheque.getString(R_IND_CALC_DIGITO_VERIFICADOR)),  
    					(byte)resRecebtoCheque.getInt (R_ALGORITMO_DIGITO_VER), 
    					ConversorTiposBanco.stringToBoolean(resRecebtoCheque.getString(R_IND_TESTE_VENC)),  
    					(byte)resRecebtoCheque.getInt (R_ALGORITMO_VENC_CARTAO),				 
    					paramsDebitoCredito,				
    					(byte)resRecebtoCheque.getInt (R_QTD_MAX_PARC_DEBITO),				
    					(byte)resRecebtoCheque.getInt (R_QTD_MAX_PARC_CREDITO));    			
    			
    			//seta na autorizadora
    			autorizadora.setParametrosAutorizadora(parametrosAutorizadora);    			
    		}
    		
    		String valorTotal = resRecebtoCheque.getString(R_VALOR_TOTAL);
    		CSIBigDecimal valor_Total = null;
    		
    		// A null R_VALOR_TOTAL is passed as null instead of being converted, since the
    		// CSIBigDecimal constructor receives the raw string.
    		if(valorTotal!=null){
    			valor_Total = new CSIBigDecimal(valorTotal);
    		}
    		
    		//dados do CTF
    		RespostaCTF respostaCTF
    		= new RespostaCTF (	resRecebtoCheque.getString(R_NOME_CLIENTE), //nome
    				
    				resRecebtoCheque.getString(R_CODIGO_TRANSACAO), //cod transacao
    				
    				resRecebtoCheque.getString(R_NOME_TRANSACAO),//nome transacao
    				
    				resRecebtoCheque.getString(R_MODALIDADE),//modalidade
    				
    				resRecebtoCheque.getInt(R_NUMERO_PARCELAS),//n parcelas
    				
    				resRecebtoCheque.getString(R_CODIGO_APROVACAO),//cod aprovacao
    				
    				resRecebtoCheque.getString(R_NSU_CTF),//nsu_CTF
    				
    				resRecebtoCheque.getString(R_VALOR_PARCELAS),//valor das parcelas
    				
    				valor_Total,//valor total
    				
    				resRecebtoCheque.getString(R_VALOR_TAXA_JUROS),//valor da taxa de juros
    				
    				resRecebtoCheque.getString(R_NSU_AUTORIZADORA),//nsu na autorizadora
    				
    				resRecebtoCheque.getString(R_CODIGO_PLANO),//codigo plano
    				
    				resRecebtoCheque.getString(R_BIT_62),//bit 62
    				
    				new ChaveString(resRecebtoCheque.getString(R_COD_INST_FINANCEIRA)),//chave de instituicao financeira
    				
    				autorizadora);//autorizadora
    		
    		String autorizacao = resRecebtoCheque.getString(R_IND_AUTORIZACAO);
    		
    		// setAutorizacao is called only for a non-null indicator, so a null column leaves
    		// whatever default RespostaCTF holds.
    		if(autorizacao!=null){
    			respostaCTF.setAutorizacao(ConversorTiposBanco.stringToBoolean(autorizacao));    					
    		}
    		
    		respostaCTF.setFormaPagamento(resRecebtoCheque.getString(R_FORMA_PAGAMENTO));
    		
    		// R_COD_INST_FINANCEIRA was already passed to the constructor wrapped in a ChaveString
    		// even when null; here it is set again only when non-null.
    		String instituicao = resRecebtoCheque.getString(R_COD_INST_FINANCEIRA);
    		
    		if(instituicao!=null){    					
    			respostaCTF.setInstituicaoFinanceira(new ChaveString(instituicao));
    		}
    		
    		respostaCTF.setMensagemCTF(resRecebtoCheque.getString(R_MENSAGEM_CTF));
    		
    		recebimento.setRespostaCTF(respostaCTF);		
    		
    		dadosRecebimento = recebimento;
    	}
    	else{
    		
				// The off-line branch repeats the same field mapping as the on-line one but stops
				// after the value; changes to shared fields must be made in both branches.
				CSIBigDecimal valor = new CSIBigDecimal(resRecebtoCheque.getString(VALOR_RECEBIMENTO));
    		RecebimentoCheque recebimento = new RecebimentoCheque(valor);
    		int seqRec = resRecebtoCheque.getInt(SEQ_RECEBIMENTO);
    		//preenchendo a super classe
    		//seta acatado
    		recebimento.setAcatado(ConversorTiposBanco.stringToBoolean(resRecebtoCheque.getString(IND_ACATADO)));
    		//seta agencia
    		recebimento.setAgencia(resRecebtoCheque.getString(AGENCIA_CHEQUE));    		
    		//pega as linhas da autenticacao
			pstmtLinhasAut = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_LINHAS_AUTENTICACAO"));
			//set id entrada
			pstmtLinhasAut = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtLinhasAut, chave,1);
			// Same placeholder layout: four key values from index 1, then NSU_ITEM at 5 and the
			// sequence at 6.
			pstmtLinhasAut.setInt(5, resRecebtoCheque.getInt(NSU_ITEM));
			//seta o seq recebimento
			pstmtLinhasAut.setInt(6, seqRec);
			resLinhasAut = pstmtLinhasAut.executeQuery();
			String[] linhas = criaLinhasAutenticacao(resLinhasAut);		
			//seta linhas da autenticacao
			recebimento.setAutenticacao(linhas);
    		
			//seta o banco
			recebimento.setBanco(resRecebtoCheque.getString(BANCO_CHEQUE));
			//seta o codigo
			recebimento.setCodigo(seqRec);
			//seta o codigo do cliente
			recebimento.setCodigoCliente(resRecebtoCheque.getString(CODIGO_CLIENTE_CHEQUE));
			//seta o codigo da loja
			recebimento.setCodigoLoja(resRecebtoCheque.getString(NUMERO_LOJA));      		
			//seta a compensacao			
			recebimento.setCompensacao(resRecebtoCheque.getString(NUM_COMPENSACAO_CHEQUE));
			//seta confirmacao de telefone
			recebimento.setConfirmacaoTelefone(ConversorTiposBanco.stringToBoolean(resRecebtoCheque.getString(IND_CONFIRMACAO_FONE_CHEQUE)));      		
			//seta a conta
			recebimento.setConta(resRecebtoCheque.getString(CONTA_CHEQUE));
			//seta a data do movimento
			recebimento.setDataMovto(ConversorTiposBanco.transformaData(resRecebtoCheque.getDate(DATA_RECEBIMENTO)));
			//seta a data de nasc do cliente
			recebimento.setDataNascimentoCliente(ConversorTiposBanco.transformaData(resRecebtoCheque.getDate(DATA_NASC_CLIENTE_CHEQUE)));      		
			//seta o ddd
			recebimento.setDdd(resRecebtoCheque.getString(DDD_CHEQUE));
			//seta o fone
			recebimento.setFone(resRecebtoCheque.getString(TELEFONE_CHEQUE));
			//obtendo os tipos de identificador, codigo, e digito
			CodigoPessoa codPessoa = null;
    		
			String tipoIdf = resRecebtoCheque.getString(TIPO_IDENTIFICADOR);      		
			// Same null rules as the on-line branch: both columns must be non-null and only exact
			// "CGC" or "CPF" yields an identification.
			String codIdf = resRecebtoCheque.getString(IDF_CLIENTE_CHEQUE).trim();      		
			String digIdf = resRecebtoCheque.getString(DIGITO_VERIFICADOR).trim();      		
			if(tipoIdf.equals("CGC")){
				codPessoa = new CGC(codIdf, digIdf);      			
			}
			else if (tipoIdf.equals("CPF")){      			
				codPessoa = new CPF(codIdf, digIdf);      			
			}      		
			//seta o codigo da pessoa
			recebimento.setIdentificacaoPessoa(codPessoa);      		
			//seta o nome do cliente
			recebimento.setNomeCliente(resRecebtoCheque.getString(NOME_CLIENTE_CHEQUE));
			//seta o numero do cheque
			recebimento.setNumCheque(resRecebtoCheque.getString(NUMERO_CHEQUE));
			//seta o numero da identidade
			recebimento.setNumeroIdentidade(resRecebtoCheque.getString(IDENTIDADE_CHEQUE));      		
			//seta a origem do documento
			recebimento.setOrigemDocumento(resRecebtoCheque.getString(ORIGEM_DOCUMENTO_CHEQUE));      		        		
      		//seta o tipo de cartao
			recebimento.setTipoCartao(resRecebtoCheque.getString(TIPO_CARTAO_BANCO_CHEQUE));      		
			//seta o valor
			recebimento.setValor(new CSIBigDecimal(resRecebtoCheque.getString(VALOR_RECEBIMENTO)));
    		
    		dadosRecebimento = recebimento;
    	}    	
    	    			
		}
		catch(SQLException sqle){
			// colunaCorrente is never reassigned after its initial empty value, so every message
			// here ends with an empty column name; the wrapped cause is the only pointer to the
			// failing column.
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos tipos de entrega, Coluna correnta = " + colunaCorrente, sqle));			
		}
		catch(ExcecaoDadoInvalido edi){
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro de dado invalido, Coluna correnta = " + colunaCorrente, edi));			
		}
		catch(ExcecaoDigitoInvalido edi){
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro de digito invalido, Coluna correnta = " + colunaCorrente, edi));			
		}
		catch(ExcecaoObjetoInexistente eoi){
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro de objeto inexistente, Coluna correnta = " + colunaCorrente, eoi));			
		}
		catch(Exception e){
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao de recebimento cheque, Coluna correnta = " + colunaCorrente, e));			
		}
		finally{
			// Result sets are closed before their statements; each helper is called even if its
			// argument is still null because the branch stopped early.
			closeResultSet(resLinhasAut);
			closeResultSet(resParamsTransCTF);
			closeStatement(pstmtLinhasAut);
			closeStatement(pstmtParamsTransCTF);
		}

		return dadosRecebimento;
	}

	
}

/*
 * Turns rows of JDBC result sets into objects for one stored transaction: a set of typed generic
 * data items, the text lines of an authentication, one set of card transaction parameters and one
 * set of payment parameters. Each builder takes a ResultSet that has already been executed, moves
 * its cursor itself and reads columns by label, so the query must select the named columns and the
 * cursor must still be before the rows wanted. SQL errors and domain errors such as invalid data
 * or duplicate items are wrapped in an ExcecaoLocal inside an ExcecaoErroCAD, which is the one
 * checked exception each builder declares. The card builder picks a concrete parameter class from
 * a type tag column and fills only the fields that class uses.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.ParamsTransFinanciamento;
import com.fensaro.info.paramsCTF.ParamsTransPagamento;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.DadoPercentualImposto;
import com.fensaro.info.tributos.PercentualImposto;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;

// Private helpers that read result sets from the database and build generic data,
// authentication lines, card parameters and payment parameters from their rows.
public class InstanciadorEventoTransacao
{

	/**
	 * Reads every remaining row into a DadoGenerico and adds it to a new set, using TIPO_CONTEUDO
	 * to choose how the textual CONTEUDO column is parsed into a typed value. An empty result set
	 * yields an empty set. A parse failure in any row ends the method with an exception, so no
	 * partial set is ever returned.
	 */
	private ConjuntoDadosGenericos criaConjDadosGenericos(ResultSet resDadosGenericos) throws ExcecaoErroCAD{
		

		//rotulos das tabelas
		final String CODIGO_EMPRESA = "CODIGO_EMPRESA";
		final String NUMERO_LOJA = "NUMERO_LOJA";
		final String COD_COMPONENTE = "COD_COMPONENTE";
		final String DATA_TRANSACAO = "DATA_TRANSACAO";
		final String NSU = "NSU";
		final String NSU_ITEM = "NSU_ITEM";
		final String SEQ_RECEBIMENTO = "SEQ_RECEBIMENTO";
		
		final String CHAVE_DADO_GENERICO = "CHAVE_DADO_GENERICO";
		final String DESCRICAO = "DESCRICAO";
		final String MASCARA = "MASCARA";
		final String DATA_RECEBIMENTO = "DATA_RECEBIMENTO";
		final String TIPO_CONTEUDO = "TIPO_CONTEUDO";
		final String CONTEUDO = "CONTEUDO";
		
		
		String colunaCorrente = "";
		ConjuntoDadosGenericos conjunto = new ConjuntoDadosGenericos();
		try{
			while ( resDadosGenericos.next() ) {
				String chave = resDadosGenericos.getString(CHAVE_DADO_GENERICO);
				String descricao = resDadosGenericos.getString(DESCRICAO);
				String mascara = resDadosGenericos.getString(MASCARA);
				// JDBC getInt returns 0 for SQL NULL, so a row with a null type is handled as the
				// integer type below.
				int tipoConteudo = resDadosGenericos.getInt(TIPO_CONTEUDO);
				String conteudoStr;
				DadoGenerico dado = new DadoGenerico(chave, descricao, tipoConteudo, mascara);
				conteudoStr =  resDadosGenericos.getString(CONTEUDO);
				// Type 0 is an integer and null or blank content becomes 0. Integer.parseInt does
				// not trim, so "12" gives 12, but " 12" or "1.5" throws and is rewrapped, even
				// though the blank check above trims.
				if (tipoConteudo == 0) {
					DadoInt conteudo;
					conteudo = new DadoInt();
					int valConteudo = 0;					
					if ( conteudoStr!= null && !conteudoStr.trim().equals(""))
					{
						try
						{
							valConteudo = Integer.parseInt(conteudoStr);
						}
						catch (Exception e )
						{
							throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao ocorrida na conversao para inteiro do conteudo de um DadoInt", e ));
						}
					}
					conteudo.setValor(valConteudo);
					conteudo.setDescricao(descricao);
					dado.setConteudo(conteudo);
				}
				else if (tipoConteudo == 1) {
					DadoCSIBigDecimal conteudo;
					conteudo = new DadoCSIBigDecimal();
					CSIBigDecimal valConteudo = null;					
					if ( conteudoStr!= null && !conteudoStr.trim().equals(""))
					{
						try
						{
							valConteudo = new CSIBigDecimal(conteudoStr, 2);
						}
						catch (Exception e )
						{
							throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao ocorrida na conversao para CSIBigDecimal do conteudo de um DadoCSIBigDecimal", e ));
						}
					}
					else
					{
						valConteudo = CSIBigDecimal.getZero();
					}
						
					conteudo.setValor(valConteudo);
					dado.setConteudo(conteudo);
				}
				else if (tipoConteudo == 2) {
					DadoString conteudo;
					conteudo = new DadoString();
					conteudo.setValor(conteudoStr);
					conteudo.setDescricao(descricao);
					dado.setConteudo(conteudo);
				}
				else if (tipoConteudo == 3) {
					DadoData conteudo;
					conteudo = new DadoData();
					
					Data valConteudo = null;					
					try
					{
						if (conteudoStr == null)
						{
							throw new ExcecaoErroCAD( new ExcecaoLocal("Conteudo String e nulo na conversao para data do conteudo de um DadoData"));
						}
						// conteudo no formato AAAAMMDD
						int ano = Integer.parseInt(((String)conteudoStr).substring(0,4));
						// Text shorter than eight characters makes substring throw, and characters
						// after the eighth are ignored. Any such failure, and any non-digit in a
						// slice, lands in the catch below.
						int mes = Integer.parseInt(((String)conteudoStr).substring(4,6));
						int dia = Integer.parseInt(((String)conteudoStr).substring(6,8));
						// The Data constructor takes day, month and year, the reverse of the order
						// in which they appear in the stored text.
						valConteudo = new Data(dia, mes, ano);
					}
					catch (Exception e )
					{
						throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao ocorrida na conversao para data do conteudo de um DadoData", e ));
					}
						
					conteudo.setValor(valConteudo);
					dado.setConteudo(conteudo);
				}
				// o tipo 4 nao e tratado
				else if (tipoConteudo != 4 && tipoConteudo == 5) {
					DadoPercentualImposto conteudo;
					conteudo = new DadoPercentualImposto();
					PercentualImposto valConteudo = null;
					CSIBigDecimal valPercImposto = null;
					// Type 5 follows the same rules as type 1, with null or blank text giving
					// zero, and then wraps the decimal in a PercentualImposto.
					if ( conteudoStr!= null && !conteudoStr.trim().equals(""))
					{
						try
						{
							valPercImposto = new CSIBigDecimal(conteudoStr, 2);
							valConteudo = new PercentualImposto(valPercImposto);
						}
						catch (Exception e )
						{
							throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao ocorrida na conversao para PercentualImposto do conteudo de um DadoPercentualImposto", e ));
						}
					}
					else
					{
						valConteudo = new PercentualImposto(CSIBigDecimal.getZero());
					}

					conteudo.setValor(valConteudo);
					dado.setConteudo(conteudo);
				}


				// If inclui reports a duplicate with ExcecaoObjetoJaExistente, the whole read
				// stops and the handler below rewraps it.
				conjunto.inclui(dado);
			
			}
			return conjunto;
		}catch(SQLException sqle){
			// Both handlers keep the original exception as the cause, so the caller only has to
			// catch ExcecaoErroCAD.
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos tipos de entrega, Coluna correnta = " + colunaCorrente, sqle));
		}catch(ExcecaoObjetoJaExistente eoje){
			throw new ExcecaoErroCAD(new ExcecaoLocal("nao pode inserir elemento repetido na colecao de tipos de entrega", eoje));
		}
	}

	/**
	 * Copies the CONTEUDO_LINHA column of each remaining row, in the order the query returned
	 * them, into a fixed array of 100 slots. Slots after the last row stay null. A null slot can
	 * mean either the end of the lines or a row whose column was null. An empty result gives 100
	 * nulls. A 101st row pushes the index past the array and raises
	 * ArrayIndexOutOfBoundsException, which the SQLException handler does not catch.
	 */
	private String[] criaLinhasAutenticacao(ResultSet resLinhasAut) throws ExcecaoErroCAD{

			
			final String CODIGO_EMPRESA = "CODIGO_EMPRESA";
			final String NUMERO_LOJA = "NUMERO_LOJA";
			final String COD_COMPONENTE = "COD_COMPONENTE";
			final String DATA_TRANSACAO = "DATA_TRANSACAO";
			final String NSU = "NSU";
			final String NSU_ITEM = "NSU_ITEM";
			final String SEQ_RECEBIMENTO = "SEQ_RECEBIMENTO";
			
			final String SEQ_LINHA_NUMBER = "SEQ_LINHA_NUMBER";
			final String CONTEUDO_LINHA = "CONTEUDO_LINHA";
			
			
			String colunaCorrente = "";
			String conjunto[] = new String[100];
			try{
				int i = 0;
				while ( resLinhasAut.next() ) {
					conjunto[i] = resLinhasAut.getString(CONTEUDO_LINHA);
					i++;
				}
				return conjunto;
			}catch(SQLException sqle){
				throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos tipos de entrega, Coluna correnta = " + colunaCorrente, sqle));
			}
		}
		
	/**
	 * Builds card parameters from the first row only and returns null when there is no row. It
	 * also returns null when TIPO_PARAMS_TRANS matches none of the six tags tested below. A null
	 * tag makes the first equalsIgnoreCase call throw NullPointerException, which neither handler
	 * catches.
	 */
	private ParamsTransCartao criaParamsTransaCartao(ResultSet resParamsTrans) throws ExcecaoErroCAD{

			
			final String CODIGO_EMPRESA = "CODIGO_EMPRESA";
			final String NUMERO_LOJA = "NUMERO_LOJA";
			final String COD_COMPONENTE = "COD_COMPONENTE";
			final String DATA_TRANSACAO = "DATA_TRANSACAO";
			final String NSU = "NSU";
			final String NSU_ITEM = "NSU_ITEM";
			final String SEQ_RECEBIMENTO = "SEQ_RECEBIMENTO";
			
			final String TIPO_PARAMS_TRANS = "TIPO_PARAMS_TRANS";
			final String CARTAO = "CARTAO";
			final String VENCIMENTO_CARTAO = "VENCIMENTO_CARTAO";
			final String NOME_CLIENTE = "NOME_CLIENTE";
			final String ULT_4_DIGITOS = "ULT_4_DIGITOS";
			final String IND_SOL_ULT_4_DIG = "IND_SOL_ULT_4_DIG";
			final String NSU_CANCELAMENTO = "NSU_CANCELAMENTO";
			/**
			 * Numero do cartao usado no cancelamento
			 */
			final String NUM_CARTAO_CANC = "NUM_CARTAO_CANC";
			final String IND_PRECISA_SENHA = "IND_PRECISA_SENHA";
			final String TAMANHO_SENHA = "TAMANHO_SENHA";
			final String VALOR_TAXA_SERVICO = "VALOR_TAXA_SERVICO";
			final String COD_FORMA_PGTO_IMPR = "COD_FORMA_PGTO_IMPR";
			final String IND_ALG_LEITURA_PIN = "IND_ALG_LEITURA_PIN";

			final String DATA_REFERENCIA = "DATA_REFERENCIA";
			
			//campos da tabela de params trans financeiros
			final String NUMERO_PARCELAS = "NUMERO_PARCELAS";
			
//			campos da tabela de params trans de financiamento
			final String VALOR_ENTRADA_CP = "VALOR_ENTRADA_CP";
			final String COD_ACAO_FINAN = "COD_ACAO_FINAN";
			final String COD_PLANO_FINAN = "COD_PLANO_FINAN";
			final String VAL_CREDITOS_HAVER = "VAL_CREDITOS_HAVER";
			final String VAL_CREDITOS_JUROS = "VAL_CREDITOS_JUROS";			
			final String DATA_1A_PARCELA = "DATA_1A_PARCELA";
			final String DESC_FORMA = "DESC_FORMA";
			final String ID_FISCAL = "ID_FISCAL";
			final String NUMERO_TITULO_BASE = "NUMERO_TITULO_BASE";
			final String VAL_SALDO_DISPONIVEL = "VAL_SALDO_DISPONIVEL";

			final String TIPO_ORIGEM_TERMINAL = "TIPO_ORIGEM_TERMINAL";
			final String VAL_TOTAL_ENCARGOS = "VAL_TOTAL_ENCARGOS";
			final String VAL_COMPRAS = "VAL_COMPRAS";
			final String VAL_ENCARGOS = "VAL_ENCARGOS";
			final String VAL_ENTRADA = "VAL_ENTRADA";
			final String COD_PEDIDO = "COD_PEDIDO";
			final String IND_TRANS_FORCADA = "IND_TRANS_FORCADA";
			
			
			String colunaCorrente = "";
			ParamsTransCartao paramsCartao = null;
			try{
				if ( resParamsTrans.next() ) {
					String cartao = resParamsTrans.getString(CARTAO);
					String vencimentoCartao = resParamsTrans.getString(VENCIMENTO_CARTAO);
					String formaPagto = resParamsTrans.getString(COD_FORMA_PGTO_IMPR);
					String nomeCliente = resParamsTrans.getString(NOME_CLIENTE);
					String vencCartao  = resParamsTrans.getString("VENCIMENTO_CARTAO");
					String ult4Digitos = resParamsTrans.getString("ULT_4_DIGITOS");
					// The indicator columns are stored as text and turned into booleans by
					// ConversorTiposBanco.stringToBoolean.
					boolean ind4Digitos = ConversorTiposBanco.stringToBoolean(resParamsTrans.getString("IND_SOL_ULT_4_DIG"));
					boolean indSenha = ConversorTiposBanco.stringToBoolean(resParamsTrans.getString("IND_PRECISA_SENHA"));
					// Because getInt gives 0 for SQL NULL, a missing password length, installment
					// count, PIN algorithm or plan code becomes 0 rather than an error in every
					// branch.
					int tamanhoSenha = resParamsTrans.getInt("TAMANHO_SENHA");
					int numeroParcelas = resParamsTrans.getInt("NUMERO_PARCELAS");
					int pin = resParamsTrans.getInt(IND_ALG_LEITURA_PIN);
					int codPlano = resParamsTrans.getInt("COD_PLANO_FINAN");
					String tipoOrigem = resParamsTrans.getString(TIPO_ORIGEM_TERMINAL);
					
					// The service fee falls back to ZERO when its column is null, so each branch
					// that calls setValor gets a non-null value. The purchase total below instead
					// stays null when its column is null.
					CSIBigDecimal valorTaxaServico = CSIBigDecimal.ZERO;
					if (resParamsTrans.getString(VALOR_TAXA_SERVICO) != null) {
						valorTaxaServico = new CSIBigDecimal(resParamsTrans.getString(VALOR_TAXA_SERVICO));
					}

					// VALOR TOTAL DAS COMPRAS
					String valorString = resParamsTrans.getString(VAL_COMPRAS);
					CSIBigDecimal valorCompras = null;
					if (valorString != null) 
					{
						valorCompras = new CSIBigDecimal(valorString);
					}
					
					// DATA DE REFERENCIA
					Data dataReferencia = null;
					Date data = null;
					// A null DATA_REFERENCIA leaves dataReferencia null. Otherwise the SQL date is
					// converted to a Data by ConversorTiposBanco.transformaData.
					data = resParamsTrans.getDate("DATA_REFERENCIA");
					if (data != null) {
						dataReferencia = ConversorTiposBanco.transformaData(data);
					}

					// Tags are matched ignoring case, so "financeira" also selects the first
					// branch. Column values read above but not used by the chosen branch are
					// discarded.
					String tipoParams = resParamsTrans.getString(TIPO_PARAMS_TRANS);
					// PARA FINANCEIRA
					if (tipoParams.equalsIgnoreCase("FINANCEIRA")){
						// FINANCEIRA and CAR_CREDIT build the same class. This branch also passes
						// the purchase total, the card data and the indicators to the constructor,
						// then calls setValor with the service fee.
						ParamsTransFinanceiraCartaoCredito params = new ParamsTransFinanceiraCartaoCredito(0, null, null, 0, valorCompras, null, cartao, vencCartao, nomeCliente, ult4Digitos, ind4Digitos, null, tamanhoSenha, indSenha, valorTaxaServico, dataReferencia, numeroParcelas);
						// ATRIBUINDO A PARAMSTRANS OS VALORES VINDOS DO RESULTSETS (BANCO DE DADOS)
						params.setAlgorLeituraSenhaPin(pin);
						params.setCartao(cartao);
						params.setFormaPagamento(formaPagto);
						params.setNomeCliente(nomeCliente);
						params.setNumParcelas(numeroParcelas);
						params.setPrecisaSenha(indSenha);
						params.setSolicit4UltimosDigitos(ind4Digitos);
						params.setTamanhoSenha(tamanhoSenha);
						params.setValor(valorTaxaServico);
						params.setVencimentoCartao(vencimentoCartao);
						paramsCartao = params;
					}
					// PARA FINANCIAMENTO
					else if (tipoParams.equalsIgnoreCase("FINANCIAM")) {
						
						CSIBigDecimal valorEncargos = null;
						String valor_encargos = resParamsTrans.getString(VAL_ENCARGOS);
						if (valor_encargos != null) {
							valorEncargos = new CSIBigDecimal(valor_encargos);
						}
						
						CSIBigDecimal valorEntrada = null;
						String valor_entrada = resParamsTrans.getString(VAL_ENTRADA);
						if (valor_entrada != null) {
							valorEntrada = new CSIBigDecimal(valor_entrada);
						}
						
						ParamsTransFinanciamento params = new ParamsTransFinanciamento(0, null, null, 0, null, null, null, null, null, null, false, null, 0, false, null, (byte) 0, null, codPlano, null, valorEntrada, valorEncargos, tipoOrigem, null);
						// ATRIBUINDO A PARAMSTRANS OS VALORES VINDOS DO RESULTSETS (BANCO DE DADOS)
						params.setAcao(resParamsTrans.getString(COD_ACAO_FINAN));
						params.setAlgorLeituraSenhaPin(pin);
						params.setCartao(cartao);
						params.setCreditosHaver(new CSIBigDecimal(resParamsTrans.getString(VAL_CREDITOS_HAVER)));
						params.setCreditosJuros(new CSIBigDecimal(resParamsTrans.getString(VAL_CREDITOS_JUROS)));
						params.setDescricaoForma(resParamsTrans.getString(DESC_FORMA));
						params.setFormaPagamento(formaPagto);
						params.setIdFiscal(resParamsTrans.getString(ID_FISCAL));
						params.setNomeCliente(nomeCliente);
						params.setNumeroBaseTitulo(new CSIBigDecimal(resParamsTrans.getString(NUMERO_TITULO_BASE)));
						params.setNumParcelas(numeroParcelas);
						params.setPedido(resParamsTrans.getString(COD_PEDIDO));
						params.setPrecisaSenha(indSenha);
						params.setSaldoDisponivel(new CSIBigDecimal(resParamsTrans.getString(VAL_SALDO_DISPONIVEL)));
						params.setSolicit4UltimosDigitos(ind4Digitos);
						params.setTamanhoSenha(tamanhoSenha);
						// The purchase total is set only when present, so a null column leaves
						// whatever value the constructor stored.
						if (valorCompras != null)
						{
							params.setValorCompra(valorCompras);
						}
						params.setValorEncargos(new CSIBigDecimal(resParamsTrans.getString(VAL_ENCARGOS)));
						params.setVencimentoCartao(vencimentoCartao);
						paramsCartao = params;
					}
					// PARA CARTAO PARCELADO
					else if (tipoParams.equalsIgnoreCase("CAR_PARC")) {
						ParamsTransFinanceiraCartaoParcelado params = new ParamsTransFinanceiraCartaoParcelado(0, null, null, 0, null, null, null, null, null, null, false, null, 0, false, null, null, dataReferencia, null);
						// ATRIBUINDO A PARAMSTRANS OS VALORES VINDOS DO RESULTSETS (BANCO DE DADOS)
						params.setAlgorLeituraSenhaPin(pin);
						params.setCartao(cartao);
						params.setFormaPagamento(formaPagto);
						params.setNomeCliente(nomeCliente);
						params.setPrecisaSenha(indSenha);
						params.setSolicit4UltimosDigitos(ind4Digitos);
						params.setSolicitaSenha(indSenha);
						params.setTamanhoSenha(tamanhoSenha);
						params.setValor(valorTaxaServico);
						params.setVencimentoCartao(vencimentoCartao);
						paramsCartao = params;
					}
					// PARA CARTAO CREDITO
					else if ( tipoParams.equalsIgnoreCase("CAR_CREDIT") ){
						
						ParamsTransFinanceiraCartaoCredito params = new ParamsTransFinanceiraCartaoCredito(0, null, null, 0, null, null, null, null, null, null, false, null, 0, false, null, dataReferencia, numeroParcelas);
						// ATRIBUINDO A PARAMSTRANS OS VALORES VINDOS DO RESULTSETS (BANCO DE DADOS)					
						params.setAlgorLeituraSenhaPin(pin);
						params.setCartao(cartao);
						params.setFormaPagamento(formaPagto);
						params.setNomeCliente(nomeCliente);
						params.setNumParcelas(numeroParcelas);
						params.setPrecisaSenha(indSenha);
						params.setSolicit4UltimosDigitos(ind4Digitos);
						params.setSolicitaSenha(indSenha);
						params.setTamanhoSenha(tamanhoSenha);
						params.setValor(valorTaxaServico);
						params.setVencimentoCartao(vencimentoCartao);
						paramsCartao = params;
					}
					// PARA CANCELAMENTO GENERICO
					else if (tipoParams.equalsIgnoreCase("CANC_GENER")) {
						String nsuCancel = resParamsTrans.getString(NSU_CANCELAMENTO);
						String numCartao = resParamsTrans.getString(NUM_CARTAO_CANC);
						ParamsTransCancelamentoGenerico params = new ParamsTransCancelamentoGenerico(0, null, null, 0, null, null, null, null, null, null, false, nsuCancel, numCartao);
						// ATRIBUINDO A PARAMSTRANS OS VALORES VINDOS DO RESULTSETS (BANCO DE DADOS)
						params.setCartao(cartao);
						params.setNomeCliente(nomeCliente);
						params.setSolicit4UltimosDigitos(ind4Digitos);
						params.setValor(valorTaxaServico);
						params.setVencimentoCartao(vencimentoCartao);
						paramsCartao = params;
					}
					// PARA CARTAO GENERICO
					else if (tipoParams.equalsIgnoreCase("CARTAO")) {
						ParamsTransCartao params = new ParamsTransCartao("");
						params.setCartao(cartao);
						params.setNomeCliente(nomeCliente);
						params.setSolicit4UltimosDigitos(ind4Digitos);
						params.setValor(valorTaxaServico);
						params.setVencimentoCartao(vencimentoCartao);
						paramsCartao = params;
					}
				}
				return paramsCartao;
			}catch(SQLException sqle){
				throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos tipos de entrega, Coluna correnta = " + colunaCorrente, sqle));
			}catch(ExcecaoDadoInvalido edi){
				throw new ExcecaoErroCAD(new ExcecaoLocal("erro dado invalido", edi));
			}
		}


	/**
	 * Builds payment parameters from the first row only and returns null for an empty result set.
	 * It sets the action, forced write-off, title numbers, fiscal id, customer name and the two
	 * remaining amounts of the title.
	 */
	private ParamsTransPagamento criaParamsTransPagto(ResultSet resParamsTrans) throws ExcecaoErroCAD{
		
			//rotulos das tabelas
			final String CODIGO_EMPRESA = "CODIGO_EMPRESA";
			final String NUMERO_LOJA = "NUMERO_LOJA";
			final String COD_COMPONENTE = "COD_COMPONENTE";
			final String DATA_TRANSACAO = "DATA_TRANSACAO";
			final String NSU = "NSU";
			final String NSU_ITEM = "NSU_ITEM";
			final String SEQ_RECEBIMENTO = "SEQ_RECEBIMENTO";
			
			final String VAL_ENCARGOS = "VAL_ENCARGOS";
			final String NUM_TITULOS = "NUM_TITULOS";
			final String BAIXA_FORCADA = "BAIXA_FORCADA";
			final String IDF_FISCAL = "IDF_FISCAL";
			final String QTD_FORMAS_PGTO = "QTD_FORMAS_PGTO";
			final String NOME_CLIENTE = "NOME_CLIENTE";
			final String TIPO_ACAO = "TIPO_ACAO";
			final String VAL_DIFERENCA = "VAL_DIFERENCA";
			
			
			String colunaCorrente = "";
			ParamsTransPagamento params = null;
			try{
				if ( resParamsTrans.next() ) {
					params = new ParamsTransPagamento(0, null, null, 0, null, null, (byte) 0, null, null, null, null, null, null, null);
					params.setAcao(resParamsTrans.getString(TIPO_ACAO));
					params.setBaixaForcada(resParamsTrans.getString(BAIXA_FORCADA));
					params.setNumerotTitulo(resParamsTrans.getString(NUM_TITULOS));
					params.setIdFiscal(resParamsTrans.getString(IDF_FISCAL));
					// The charges and difference columns go straight to the one-argument
					// CSIBigDecimal constructor. Unlike the service fee in the card builder, they
					// get no zero default when the column is null.
					params.setEncargosRestantesTitulo(new CSIBigDecimal(resParamsTrans.getString(VAL_ENCARGOS)));
					params.setNomeCliente(resParamsTrans.getString(NOME_CLIENTE));
					params.setSaldoRestanteTitulo(new CSIBigDecimal(resParamsTrans.getString(VAL_DIFERENCA)));
				}
				return params;
			}catch(SQLException sqle){
				throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos tipos de entrega, Coluna correnta = " + colunaCorrente, sqle));
			}
		}

}

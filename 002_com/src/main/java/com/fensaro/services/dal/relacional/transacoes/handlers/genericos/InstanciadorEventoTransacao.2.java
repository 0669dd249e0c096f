package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCheque;
import com.fensaro.info.tiposGerais.Autorizacao;
import com.fensaro.info.tiposGerais.AutorizacaoCTF;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.Autorizadora;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.ExcecaoAutorizadoraInvalida;
import com.fensaro.info.tiposGerais.ExcecaoNomeInvalido;
import com.fensaro.info.transacoes.venda.ExcecaoCodigoInvalido;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class InstanciadorEventoTransacao
{
	private static InstanciadorEventoTransacao instanciaUnica;
	
	
	
	/**
	 * Builds cheque transaction parameters from the current position of the given result set and
	 * advances it by one row. The connection argument is not used here.
	 */
	private ParamsTransCheque criaParamsTransCheque(Connection con, ResultSet resParamsTransCTF) throws ExcecaoErroCAD {
		String CODIGO_EMPRESA = "Codigo_Empresa";
		String NUMERO_LOJA = "Numero_Loja";
		String COD_COMPONENTE = "Cod_Componente";
		String DATA_TRANSACAO = "Data_Transacao";
		String NSU = "NSU";
		String NSU_ITEM = "NSU_Item";
		String SEQ_RECEBIMENTO = "Seq_Recebimento";
		String TIPO_PARAMS_TRANS = "Tipo_Params_Trans";
		String NUM_CHEQUE = "Num_Cheque";
		String BANCO = "Banco";
		String AGENCIA = "Agencia";
		String CONTA_CORRENTE = "Conta_Corrente";
		String DATA_REFERENCIA = "Data_Referencia";
		String NUM_PARCELA = "Num_Parcela";
		String QTD_PARCELAS = "Qtd_Parcelas";
		String TELEFONE = "Telefone";
		String TIPO_CHEQUE = "Tipo_Cheque";
		String TIPO_DOC_CLIENTE = "Tipo_Doc_Cliente";
		String TIPO_ORIGEM_LOJA = "Tipo_Origem_Loja";
		String TIPO_PGTO_CHEQUE = "Tipo_Pgto_Cheque";
		String VALOR_ENTRADA = "Valor_Entrada";
		String VALOR_TOTAL_CUPOM = "Valor_Total_Cupom";
		String VALOR_TOTAL_ENCARGOS = "Valor_Total_Encargos";
		String VALOR_TORAL_PLANO = "Valor_Toral_Plano";
		String DATA_VENCIMENTO = "Data_Vencimento";
		String MATRICULA_FISCAL = "Matricula_Fiscal";
		String NUMERO_DOC_CLIENTE = "Numero_Doc_Cliente";
		String IND_CLIENTE_VIP = "Ind_Cliente_Vip";
		String CODIGO_CRITICA = "Codigo_Critica";
		String DATA_CONTRATO = "Data_Contrato";
		String NOME_CLIENTE = "Nome_Cliente";
		String NOME_FINANCEIRA = "Nome_Financeira";
		String NUMERO_CARTORIO = "Numero_Cartorio";
		String NUMERO_CONTRATO = "Numero_Contrato";
		String NUMERO_TERMO_ADESAO = "Numero_Termo_Adesao";
		String NUMERO_VIAS = "Numero_Vias";
		String IND_PEDE_CART_FISCAL = "Ind_Pede_Cart_Fiscal";
		String IND_PEDE_TELEFONE = "Ind_Pede_Telefone";
		String TERMO_ADESAO = "Termo_Adesao";
		String VALOR_MULTA = "Valor_Multa";
		String VALOR_TAC = "Valor_Tac";
		String VALOR_TAXA = "Valor_Taxa";
		String NUMERO_IDENTIFICACAO = "Numero_Identificacao";
		String NUMERO_TRANS_ORIG = "Numero_Trans_Orig";
		String PEDIDO = "Pedido";
		String IND_SOLICITA_FORCADA = "Ind_Solicita_Forcada";
		String IND_TRANS_FORCADA = "Ind_Trans_Forcada";
		String VALOR_PRESENTE = "Valor_Presente";
		String DATA_BASE = "Data_Base";
		
		ParamsTransCheque paramsTransCTF = null;
		String colCorr = "";
		
		try
		{
			// Only the first row is used, and any further rows are ignored. When the result set is
			// empty the method returns null, so callers must handle a missing record.
			if(resParamsTransCTF.next())
			{
				// colCorr is set before each read so that a SQLException message names the column
				// that was being read when it failed.
				colCorr = NSU;	int nsu = resParamsTransCTF.getInt(NSU);
				colCorr = TIPO_PARAMS_TRANS; resParamsTransCTF.getString(TIPO_PARAMS_TRANS);
				colCorr =  NUM_CHEQUE; String Num_Cheque = resParamsTransCTF.getString(NUM_CHEQUE);
				colCorr =  BANCO;String Banco = resParamsTransCTF.getString(BANCO);
				colCorr =  AGENCIA; String Agencia = resParamsTransCTF.getString(AGENCIA);
				colCorr =  CONTA_CORRENTE;String Conta_Corrente = resParamsTransCTF.getString(CONTA_CORRENTE);
				colCorr =  DATA_REFERENCIA; Data Data_Referencia = ConversorTiposBanco.transformaData(resParamsTransCTF.getDate(DATA_REFERENCIA));
				colCorr =  NUM_PARCELA; int Num_Parcela = resParamsTransCTF.getInt(NUM_PARCELA);
				colCorr =  QTD_PARCELAS; int Qtd_Parcelas = resParamsTransCTF.getInt(QTD_PARCELAS);
				colCorr =  TELEFONE; String Telefone = resParamsTransCTF.getString(TELEFONE);
				colCorr =  TIPO_CHEQUE; String Tipo_Cheque = resParamsTransCTF.getString(TIPO_CHEQUE);
				colCorr =  TIPO_DOC_CLIENTE;  int Tipo_Doc_Cliente = resParamsTransCTF.getInt(TIPO_DOC_CLIENTE);
				colCorr =  TIPO_ORIGEM_LOJA; String Tipo_Origem_Loja = resParamsTransCTF.getString(TIPO_ORIGEM_LOJA);
				colCorr =  TIPO_PGTO_CHEQUE; String Tipo_Pgto_Cheque = resParamsTransCTF.getString(TIPO_PGTO_CHEQUE);
				String valor = null; 
				CSIBigDecimal Valor_Entrada = null;
				CSIBigDecimal Valor_Total_Cupom = null; 
				CSIBigDecimal Valor_Total_Encargos = null; 
				CSIBigDecimal Valor_Toral_Plano = null; 
				// A null column leaves Valor_Entrada null. Otherwise the text is trimmed before
				// parsing, so padding from the column does not reach the CSIBigDecimal
				// constructor.
				colCorr =  VALOR_ENTRADA; valor = resParamsTransCTF.getString(VALOR_ENTRADA);
				if(valor != null) 
				{
					valor = valor.trim();
					Valor_Entrada = new CSIBigDecimal(valor);
				}
				// Same null-or-trim-and-parse rule as Valor_Entrada.
				colCorr =  VALOR_TOTAL_CUPOM; valor = resParamsTransCTF.getString(VALOR_TOTAL_CUPOM);
				if(valor != null) 
				{
					valor = valor.trim();
					Valor_Total_Cupom = new CSIBigDecimal(valor);
				}
				// Same null-or-trim-and-parse rule as Valor_Entrada.
				colCorr =  VALOR_TOTAL_ENCARGOS;  valor = resParamsTransCTF.getString(VALOR_TOTAL_ENCARGOS);
				if(valor != null) 
				{
					valor = valor.trim();
					Valor_Total_Encargos = new CSIBigDecimal(valor);
				}
				// Same null-or-trim-and-parse rule as Valor_Entrada.
				colCorr =  VALOR_TORAL_PLANO; valor = resParamsTransCTF.getString(VALOR_TORAL_PLANO);
				if(valor != null) 
				{
					valor = valor.trim();
					Valor_Toral_Plano = new CSIBigDecimal(valor);
				}
				colCorr =  DATA_VENCIMENTO; Data Data_Vencimento = ConversorTiposBanco.transformaData(resParamsTransCTF.getDate(DATA_VENCIMENTO));
				colCorr =  MATRICULA_FISCAL;  String Matricula_Fiscal = resParamsTransCTF.getString(MATRICULA_FISCAL);
				colCorr =  NUMERO_DOC_CLIENTE; String Numero_Doc_Cliente = resParamsTransCTF.getString(NUMERO_DOC_CLIENTE);
				colCorr =  IND_CLIENTE_VIP; String IndClienteVip = resParamsTransCTF.getString(IND_CLIENTE_VIP);
				colCorr =  CODIGO_CRITICA; String Codigo_Critica = resParamsTransCTF.getString(CODIGO_CRITICA);
				colCorr =  DATA_CONTRATO;  Data Data_Contrato = ConversorTiposBanco.transformaData(resParamsTransCTF.getDate(DATA_CONTRATO));
				colCorr =  NOME_CLIENTE; String Nome_Cliente = resParamsTransCTF.getString(NOME_CLIENTE);
				colCorr =  NOME_FINANCEIRA; String Nome_Financeira = resParamsTransCTF.getString(NOME_FINANCEIRA);
				colCorr =  NUMERO_CARTORIO; String Numero_Cartorio = resParamsTransCTF.getString(NUMERO_CARTORIO);
				colCorr =  NUMERO_CONTRATO; String Numero_Contrato = resParamsTransCTF.getString(NUMERO_CONTRATO);
				colCorr =  NUMERO_TERMO_ADESAO; String Numero_Termo_Adesao = resParamsTransCTF.getString(NUMERO_TERMO_ADESAO);
				colCorr =  NUMERO_VIAS; int Numero_Vias = resParamsTransCTF.getInt(NUMERO_VIAS);
				colCorr =  IND_PEDE_CART_FISCAL; String IndPedeCartFiscal = resParamsTransCTF.getString(IND_PEDE_CART_FISCAL);
				colCorr =  IND_PEDE_TELEFONE; String IndPedeTelefone = resParamsTransCTF.getString(IND_PEDE_TELEFONE);
				colCorr =  TERMO_ADESAO; String Termo_Adesao = resParamsTransCTF.getString(TERMO_ADESAO);
				// These three values are parsed without trimming. A null column leaves the value
				// null.
				colCorr =  VALOR_MULTA; valor = resParamsTransCTF.getString(VALOR_MULTA);
				CSIBigDecimal Valor_Multa = null;
				if(valor != null) Valor_Multa = new CSIBigDecimal(valor);
				CSIBigDecimal Valor_Tac = null; 
				colCorr =  VALOR_TAC; valor = resParamsTransCTF.getString(VALOR_TAC);
				if(valor != null) Valor_Tac = new CSIBigDecimal(valor);
				colCorr =  VALOR_TAXA; valor = resParamsTransCTF.getString(VALOR_TAXA);
				CSIBigDecimal Valor_Taxa = null;
				if(valor != null) Valor_Taxa = new CSIBigDecimal(valor);
				colCorr =  NUMERO_IDENTIFICACAO; String Numero_Identificacao = resParamsTransCTF.getString(NUMERO_IDENTIFICACAO);
				colCorr =  NUMERO_TRANS_ORIG; String Numero_Trans_Orig = resParamsTransCTF.getString(NUMERO_TRANS_ORIG);
				colCorr =  PEDIDO; String Pedido = resParamsTransCTF.getString(PEDIDO);
				colCorr =  IND_SOLICITA_FORCADA; String IndSolicitaForcada = resParamsTransCTF.getString(IND_SOLICITA_FORCADA);
				colCorr =  IND_TRANS_FORCADA; String IndTransForcada = resParamsTransCTF.getString(IND_TRANS_FORCADA);
				colCorr =  VALOR_PRESENTE; CSIBigDecimal Valor_Presente = new CSIBigDecimal(resParamsTransCTF.getString(VALOR_PRESENTE));
				colCorr =  DATA_BASE; Data Data_Base = ConversorTiposBanco.transformaData(resParamsTransCTF.getDate(DATA_BASE));
				
				// a cheque type marks a financed cheque
				if(Tipo_Cheque != null)
				{
					// When a cheque type is present, the financed variant is built.
					// Valor_Total_Cupom is passed in two positions. Tipo_Doc_Cliente is narrowed
					// to byte, which keeps only the low 8 bits: 5 stays 5, but 300 becomes 44.
					paramsTransCTF = new ParamsTransFinanceiraCheque(
					nsu, "", Numero_Doc_Cliente, 0, 
					                          		Valor_Total_Cupom,null, 
					                          		Num_Cheque, Banco, Agencia,
					                          		(byte) 0, Conta_Corrente, Data_Referencia,
					                          		"", "", Data_Vencimento,
					                          		Tipo_Cheque, Valor_Total_Encargos, 
					                          		Qtd_Parcelas, Num_Parcela, Tipo_Origem_Loja,
					                          		Telefone, Matricula_Fiscal, "", 
					                          		Valor_Entrada, 
					                          		Valor_Toral_Plano, 
					                          		Valor_Total_Cupom, 
					                          		Tipo_Pgto_Cheque, 
					                          		(byte) Tipo_Doc_Cliente, Numero_Doc_Cliente, Data_Base);
										

				}
				else
				{
					// The plain cheque keeps only the identifying and account fields. The
					// financing values read above are not passed on in this branch.
					paramsTransCTF = new ParamsTransCheque(
									nsu, "", Numero_Doc_Cliente, 0, 
											Valor_Total_Cupom, null, 
											Num_Cheque, Banco, Agencia,
											(byte) 0, Conta_Corrente, Data_Referencia,
											null, null);	
				}				
			}
			return( paramsTransCTF );
		}
		catch(SQLException sqle) 
		{
			// Only SQL failures carry the column name. Every other failure, including a parse
			// error in a monetary column, falls to the generic message below.
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro buscando os dados para montar o RecebimentoCTF colCorr = "+colCorr,sqle));
		}
		catch(Exception e) 
		{
			// Any non-SQL exception is wrapped so that callers only ever see ExcecaoErroCAD.
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao da respostaCTF",e));
		}
	}	
	
	
	/**
	 * Returns the shared instance, creating it on the first call.
	 */
	public static InstanciadorEventoTransacao getMyInstance() {
		if(instanciaUnica == null)
			instanciaUnica = new InstanciadorEventoTransacao();
		return instanciaUnica;
	}

	
	
	/**
	 * Builds a constant collection with one entry per row, using CODIGO and DESCRICAO. An empty
	 * result set yields an empty collection, not null.
	 */
	private ColecaoConstante criaColecaoTiposEntrega(ResultSet resTiposEntrega) throws ExcecaoErroCAD {
		String DESCRICAO = "DESCRICAO";
		String CODIGO = "CODIGO";
		
		String colunaCorrente = "";
		ColecaoConstante tiposEntrega = new ColecaoConstante();
		
		try
		{
			while(resTiposEntrega.next()) {
				// colunaCorrente is updated before each read so a SQLException reports the column
				// involved.
				colunaCorrente = CODIGO;
					String codigo = resTiposEntrega.getString(CODIGO);
				colunaCorrente = DESCRICAO;
					String descri = resTiposEntrega.getString(DESCRICAO);
				Constante elemento = new Constante(codigo, descri);
				// A repeated code or description makes inclui throw ExcecaoObjetoJaExistente,
				// which is wrapped below. The whole load fails rather than skipping the duplicate.
				tiposEntrega.inclui(elemento);
			}
			return tiposEntrega;
		}
		catch(SQLException sqle) 
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos tipos de entrega, Coluna correnta = "+colunaCorrente,sqle));
		}
		catch(ExcecaoStringInvalido esi)
		{
			// Rejected codes or descriptions from Constante are reported as ExcecaoErroCAD, like
			// SQL errors.
			throw new ExcecaoErroCAD(new ExcecaoLocal("codigo ou descricao do tipo de entrega invalido",esi));
		}
		catch(ExcecaoObjetoJaExistente eoje)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("nao pode inserir elemento repetido na colecao de tipos de entrega",eoje));				
		}
	}
	
	/**
	 * Reads authorization rows and returns a single Autorizacao. Only types C and U are
	 * recognised. This method returns null when there are no rows or none of those types.
	 */
	private Autorizacao criaAutorizacao(ResultSet resAutorizacao) throws ExcecaoErroCAD {
		/*
		CODIGO_EMPRESA, NUMERO_LOJA, COD_COMPONENTE, DATA_TRANSACAO
				NSU, NSU_ITEM, SEQ_RECEBIMENTO, SEQ_AUTORIZACAO, 
				TIPO_AUTORIZACAO, COD_AUTORIZADOR, IND_REQUER_AUTORIZ, 
				COD_AUTORIZADORA, NOME_AUTORIZADORA, NSU_AUTORIZACAO
		*/
		String CODIGO_EMPRESA = "CODIGO_EMPRESA";
		String NUMERO_LOJA = "NUMERO_LOJA";
		String COD_COMPONENTE = "COD_COMPONENTE";
		String DATA_TRANSACAO = "DATA_TRANSACAO";
		String NSU = "NSU";
		String NSU_ITEM = "NSU_ITEM";
		String SEQ_RECEBIMENTO = "SEQ_RECEBIMENTO";
		String SEQ_AUTORIZACAO = "SEQ_AUTORIZACAO";
		String TIPO_AUTORIZACAO = "TIPO_AUTORIZACAO";
		String COD_AUTORIZADOR = "COD_AUTORIZADOR";
		String IND_REQUER_AUTORIZ = "IND_REQUER_AUTORIZ";
		String COD_AUTORIZADORA = "COD_AUTORIZADORA";
		String NOME_AUTORIZADORA = "NOME_AUTORIZADORA";
		String NSU_AUTORIZACAO = "NSU_AUTORIZACAO";
		String colunaCorrente = "";
		Autorizacao resposta = null;
		
		try
		{
			// the last row read wins
			while(resAutorizacao.next()) {
				String tipo = resAutorizacao.getString(TIPO_AUTORIZACAO);
				// Type C, matched case-insensitively, is an authorization from an authorizer
				// entity, identified by its NSU and name/code pair.
				if(tipo.equalsIgnoreCase("C"))
				{
					String nsuAut = resAutorizacao.getString(NSU_AUTORIZACAO);
					String nomeAutorizadora = resAutorizacao.getString(NOME_AUTORIZADORA);
					String codigoAutorizadora = resAutorizacao.getString(COD_AUTORIZADORA);
					Autorizadora auto = new Autorizadora(nomeAutorizadora, codigoAutorizadora);
					AutorizacaoCTF autorizacao = new AutorizacaoCTF(nsuAut, auto);
					resposta = autorizacao;
				}
				else if(tipo.equalsIgnoreCase("U"))
				{
					AutorizacaoUsuario autorizacao = new AutorizacaoUsuario();
					// Only the authorizer's numeric code is known here, so the description is left
					// empty.
					autorizacao.setAutorizador(new CodigoInterno(resAutorizacao.getInt(COD_AUTORIZADOR), ""));
					// The indicator column text is converted to a boolean by ConversorTiposBanco.
					autorizacao.setRequerAutorizacao(ConversorTiposBanco.stringToBoolean(resAutorizacao.getString(IND_REQUER_AUTORIZ)));
					resposta = autorizacao;
				}
			}
			// May be null, as described above, so callers must check before use.
			return resposta;
		}
		catch(SQLException sqle) 
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos tipos de entrega, Coluna correnta = "+colunaCorrente,sqle));
		}
		catch(ExcecaoNomeInvalido eni)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro de nome invalido, coluna corrente = "+colunaCorrente, eni));
		}
		catch(ExcecaoCodigoInvalido eci)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro de codigo invalido, coluna corrente = "+colunaCorrente, eci));
		}
		catch(ExcecaoStringInvalido esi)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro de String invalido, coluna corrente = "+colunaCorrente, esi));
		}
		catch(ExcecaoAutorizadoraInvalida eai)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro de codigo invalido, coluna corrente = "+colunaCorrente, eai));
		}		
		catch(Exception e) 
		{
			// Any exception not listed above is wrapped with a generic message so the method only
			// throws ExcecaoErroCAD.
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao de autorizadora",e));
		}
	}
	
}

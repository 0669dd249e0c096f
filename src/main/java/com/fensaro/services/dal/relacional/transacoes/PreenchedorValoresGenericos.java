/*
 * Binds fields of payment, card-transaction and CTF response objects to the positional parameters
 * of a caller's JDBC PreparedStatement. Each preencheDados method takes a starting index, writes a
 * fixed number of parameters and returns the next index. Callers chain these blocks in the column
 * order their SQL expects. When an object is null or of an unhandled subclass, most blocks bind
 * the same number of typed nulls, so later positions stay aligned. preencheDadosInfoPagto and
 * mapeaDadosTransCancTEF build on the smaller blocks through the shared instance from
 * getMyInstance, and monetary values are bound through setCSIBigDecimal.
 */
package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoPagamento;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.ParamsTransConsultaCliente;
import com.fensaro.info.paramsCTF.ParamsTransFinanciamento;
import com.fensaro.info.paramsCTF.ParamsTransPagamento;
import com.fensaro.info.paramsCTF.ParamsTransPagamentoDetalhes;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.transacoes.pagamento.CodigoBarras;
import com.fensaro.info.transacoes.pagamento.CodigoFebraban;
import com.fensaro.info.transacoes.pagamento.CodigoIPTE;
import com.fensaro.info.transacoes.pagamento.EmpresaCGC;
import com.fensaro.info.transacoes.pagamento.EmpresaCodNormal;
import com.fensaro.info.transacoes.pagamento.EmpresaCredora;
import com.fensaro.info.transacoes.pagamento.EmpresaFebraban;
import com.fensaro.info.transacoes.pagamento.EmpresaIPTE;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoCrediario;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Helper whose methods write positional parameters into a statement the caller owns. Its one
 * instance comes from getMyInstance, and the only state it holds is that static reference.
 */
public class PreenchedorValoresGenericos {

	/**
	 * Shared instance, created lazily by getMyInstance; the class's only field.
	 */
	private static PreenchedorValoresGenericos preenchedor;

	/**
	 * Private, so instances come only from getMyInstance.
	 */
	private PreenchedorValoresGenericos() {
	}

	/**
	 * Dada uma matriz de strings, ele a converte em uma string
	 */
	public PreparedStatement arrayToString(int indice, String[] array,
			PreparedStatement pstmt) throws SQLException {
		// Joins the array into one string, with each element followed by a newline, and binds it
		// at indice. For example, {"A","B"} becomes "A\nB\n", keeping the trailing newline. A null
		// or empty array leaves resposta null, so the parameter is bound as SQL null. Returns the
		// same statement and does not advance any index; preencheDadosRespostaCTF passes indice++
		// itself.
		String resposta = null;

		if (array != null) {
			for (int k = 0; k < array.length; k++) {
				if (k == 0) {
					// The first element starts the text, and each later one is appended to the
					// result built so far.
					resposta = new StringBuffer().append(array[k]).append("\n")
							.toString();
				} else {
					resposta = new StringBuffer().append(resposta).append(
							array[k]).append("\n").toString();
				}
			}
		}

		pstmt.setString(indice, resposta);

		return pstmt;
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards. The
	 * composite methods below route their nested block calls through it.
	 */
	public static PreenchedorValoresGenericos getMyInstance() {
		if (preenchedor == null) {
			preenchedor = new PreenchedorValoresGenericos();
		}
		return preenchedor;
	}

	/**
	 * Método genérico para preencher um statement com um objeto RespostaCTF
	 */
	public int preencheDadosRespostaCTF(int indice, PreparedStatement pstmt,
			RespostaCTF resposta) throws SQLException, ExcecaoErroCAD,
			ExcecaoDadoInvalido {

		// Writes exactly 30 parameters from indice, whichever branch runs, and returns indice + 30
		// so the caller can chain the next block. A null resposta binds all 30 as nulls, using the
		// same SQL types as the populated branches in each position.
		if (resposta != null) {

			// mensagemCTF
			if (resposta.getMensagemCTF() != null
					&& resposta.getMensagemCTF().length() > 100) {
				pstmt.setString(indice++, resposta.getMensagemCTF().substring(0,
						99));
			} else {
				pstmt.setString(indice++, resposta.getMensagemCTF());
			}

			pstmt.setString(indice++, resposta.getNomeCliente());
			pstmt.setString(indice++, resposta.getCodigoTransacao());
			pstmt.setString(indice++, resposta.getNometransacao());
			pstmt.setString(indice++, resposta.getModalidade());
			pstmt.setInt(indice++, resposta.getNumeroParcelas());
			pstmt.setString(indice++, resposta.getCodigoAprovacao());
			pstmt.setString(indice++, resposta.getNsuCTF());
			pstmt.setString(indice++, resposta.getValorParcelas());

			// The total goes through setCSIBigDecimal, which binds a double or a DOUBLE-typed
			// null.
			setCSIBigDecimal(indice++, pstmt, resposta.getValorTotal());

			pstmt.setString(indice++, resposta.getTaxaJuros());

			// nsuAutorizadora
			if (resposta.getNsuAutorizadora() != null
					&& resposta.getNsuAutorizadora().length() > 10) {
				int inicio = resposta.getNsuAutorizadora().length() - 10;
				pstmt.setString(indice++, resposta.getNsuAutorizadora()
						.substring(inicio));
			} else {
				pstmt.setString(indice++, resposta.getNsuAutorizadora());
			}

			pstmt.setString(indice++, resposta.getCodigoPlano());
			pstmt.setString(indice++, resposta.getFormaPagamento());

			// The authorizer block binds seven parameters: code, name, VAN code and name, the
			// authorization flag, the financial institution text and bit62. With no authorizer all
			// seven are null, even the flag and bit62, which come from resposta itself.
			Autorizadora autorizadora = resposta.getAutorizadora();
			if (autorizadora != null) {
				pstmt.setString(indice++, autorizadora.getCodigo());
				pstmt.setString(indice++, autorizadora.getNome());

				if (autorizadora.getVan() != null) {
					pstmt.setString(indice++, autorizadora.getVan()
							.getCodigo());
					pstmt.setString(indice++, autorizadora.getVan()
							.getNome());
				} else {
					pstmt.setString(indice++, null);
					pstmt.setString(indice++, null);
				}

				// booleanToString turns the flag into the string form stored in this column.
				pstmt.setString(indice++, ConversorTiposBanco
						.booleanToString(resposta.getAutorizacao()));
				if (resposta.getInstituicaoFinanceira() != null) {
					pstmt.setString(indice++, resposta
							.getInstituicaoFinanceira().toString());
				}
				else {
					pstmt.setString(indice++, null);
				}
				
				pstmt.setString(indice++, resposta.getBit62());
			} else {
				pstmt.setString(indice++, null);
				pstmt.setString(indice++, null);
				pstmt.setString(indice++, null);
				pstmt.setString(indice++, null);
				pstmt.setString(indice++, null);
				pstmt.setString(indice++, null);
				pstmt.setString(indice++, null);
			}

			// The authorizer-parameters block binds nine values. getParamsDebitoCredito is
			// dereferenced without a check, so it must be set whenever getParametrosAutorizadora
			// is.
			if (resposta.getAutorizadora() != null
					&& resposta.getAutorizadora()
							.getParametrosAutorizadora() != null) {

				ParametrosAutorizadora paramsAutorizadora = resposta
						.getAutorizadora().getParametrosAutorizadora();

				pstmt.setString(indice++, ConversorTiposBanco
						.booleanToString(paramsAutorizadora
								.getCalcDigitoVer()));

				pstmt.setInt(indice++, paramsAutorizadora
						.getAlgorDigitoVer());
				pstmt.setString(indice++, ConversorTiposBanco
						.booleanToString(paramsAutorizadora.getTstVenc()));

				pstmt.setInt(indice++, paramsAutorizadora
						.getAlgorVencCartao());
				pstmt.setInt(indice++, paramsAutorizadora.getMaxDeb());
				pstmt.setInt(indice++, paramsAutorizadora.getMaxCred());
				// arrayToString binds the newline-joined transaction codes at this single
				// position; the index is advanced here, not inside that method.
				arrayToString(indice++, paramsAutorizadora.getCodTrans(),
						pstmt);

				pstmt.setString(indice++, ConversorTiposBanco
						.booleanToString(paramsAutorizadora
								.getParamsDebitoCredito().getSolicitaSenha()));
				pstmt.setString(indice++, ConversorTiposBanco
						.booleanToString(paramsAutorizadora
								.getParamsDebitoCredito()
								.getSolicita4Dig()));
			} else {
				pstmt.setString(indice++, null); // calcdigverif

				pstmt.setNull(indice++, Types.NUMERIC); // algoritmoDigVerif
				pstmt.setString(indice++, null); // tstvenc
				pstmt.setNull(indice++, Types.NUMERIC); // algoritmoVerCart
				pstmt.setNull(indice++, Types.NUMERIC); // Max Debito
				pstmt.setNull(indice++, Types.NUMERIC); // Max Credito
				pstmt.setString(indice++, null); // codTransacoes

				// Parametros Debito/Credito
				pstmt.setString(indice++, null); // solicitaSenha
				pstmt.setString(indice++, null); // Solicita4Dig
			}
		} else {
			// The null layout mirrors the populated branches position by position: 5 strings, the
			// NUMERIC instalment count, 3 strings, the total, taxaJuros, then the remaining string
			// and numeric columns.
			pstmt.setString(indice++, null);
			pstmt.setString(indice++, null);
			pstmt.setString(indice++, null);
			pstmt.setString(indice++, null);
			pstmt.setString(indice++, null);

			pstmt.setNull(indice++, Types.NUMERIC);

			pstmt.setString(indice++, null);
			pstmt.setString(indice++, null);
			pstmt.setString(indice++, null);

			setCSIBigDecimal(indice++, pstmt, null);

			pstmt.setString(indice++, null);

			// These eleven strings cover nsuAutorizadora, codigoPlano, formaPagamento, the seven
			// authorizer columns and calcdigverif.
			pstmt.setString(indice++, null);
			pstmt.setString(indice++, null);
			pstmt.setString(indice++, null);
			pstmt.setString(indice++, null);
			pstmt.setString(indice++, null);
			pstmt.setString(indice++, null);
			pstmt.setString(indice++, null);
			pstmt.setString(indice++, null);
			pstmt.setString(indice++, null);
			pstmt.setString(indice++, null);
			pstmt.setString(indice++, null);

			pstmt.setNull(indice++, Types.NUMERIC); // algoritmo Dig Verificador
			pstmt.setString(indice++, null); // tstvenc
			pstmt.setNull(indice++, Types.NUMERIC); // algoritmoVerCart

			pstmt.setNull(indice++, Types.NUMERIC); // Max Debito
			pstmt.setNull(indice++, Types.NUMERIC); // Max Credito
			pstmt.setString(indice++, null);

			// Parametros Debito/Credito
			pstmt.setString(indice++, null); // solicitaSenha
			pstmt.setString(indice++, null); // Solicita4Dig
		}
		return indice;
	}

	public int preencheDadosTransCTF(int indice, PreparedStatement pstmt,
			ParamsTransCTF params) throws SQLException, ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		// Binds 13 parameters in every case and returns indice + 13: six from the transaction
		// itself and seven from getParamsInternos. A null params makes both groups null; null
		// internal parameters make only the last seven null.
		if (params != null) {
			pstmt.setInt(indice++, params.getNumTransacao());

			pstmt.setString(indice++, params.getOperacao());
			pstmt.setString(indice++, params.getNumDocumento());
			pstmt.setInt(indice++, params.getCodigoMoeda());

			pstmt = setCSIBigDecimal(indice++, pstmt, params.getValor());

			pstmt.setString(indice++, params.getBit62());
		} else {
			pstmt.setNull(indice++, Types.NUMERIC);
			pstmt.setNull(indice++, Types.VARCHAR);
			pstmt.setNull(indice++, Types.VARCHAR);
			pstmt.setNull(indice++, Types.NUMERIC);
			// The value column gets a DOUBLE null, matching the type setCSIBigDecimal uses in the
			// populated branch.
			pstmt.setNull(indice++, Types.DOUBLE);
			pstmt.setNull(indice++, Types.VARCHAR);
		}

		if (params != null && params.getParamsInternos() != null) {
			pstmt = setCSIBigDecimal(indice++, pstmt, params
					.getParamsInternos().getVersaoAPI());
			// ConversorTiposBanco.toSqlDate converts the opening date to the java.sql.Date that
			// setDate needs.
			pstmt
					.setDate(indice++, ConversorTiposBanco.toSqlDate(params
							.getParamsInternos().getDataAbertura()));
			pstmt.setInt(indice++, params.getParamsInternos()
					.getTipoCTF());
			pstmt.setInt(indice++, params.getParamsInternos().getTimeOut());
			pstmt.setString(indice++, params.getParamsInternos()
					.getNumeroLoja());
			pstmt.setString(indice++, params.getParamsInternos()
					.getNumeroComponente());
			pstmt.setString(indice++, params.getParamsInternos()
					.getNumeroEstabelecimento());
		} else {
			pstmt.setNull(indice++, Types.NUMERIC);
			pstmt.setNull(indice++, Types.DATE);
			pstmt.setNull(indice++, Types.NUMERIC);
			pstmt.setNull(indice++, Types.NUMERIC);
			pstmt.setString(indice++, null);
			pstmt.setString(indice++, null);
			pstmt.setString(indice++, null);
		}

		return indice;
	}

	public int preencheDadosParamsTransCancGenerico(int indice,
			PreparedStatement pstmt, ParamsTransCartao params)
			throws SQLException {
		// Binds two parameters, the cancellation NSU and the cancelled card number, only when
		// params is a ParamsTransCancelamentoGenerico. Any other type, null included, gets two
		// nulls. Returns indice + 2.
		int i = indice;

		if (params instanceof ParamsTransCancelamentoGenerico) {
			ParamsTransCancelamentoGenerico p = (ParamsTransCancelamentoGenerico) params;
			pstmt.setString(i++, p.getNsuCancelamento());
			pstmt.setString(i++, p.getNumCartaoCanc());
		} else {
			pstmt.setString(i++, null);
			pstmt.setString(i++, null);
		}

		return i;
	}

	public int preencheDadosParamsTransCartaoBasico(int indice,
			PreparedStatement pstmt, ParamsTransCartao params)
			throws SQLException, ExcecaoDadoInvalido {
		// Binds five card fields and returns indice + 5. params is dereferenced directly, so a
		// null argument throws NullPointerException.
		int i = indice;
		pstmt.setString(i++, params.getCartao());
		pstmt.setString(i++, params.getVencimentoCartao());
		pstmt.setString(i++, params.getNomeCliente());
		pstmt.setString(i++, params.getUltimos4Digitos());
		// booleanToChar turns the last-four-digits request flag into a char, which is appended to
		// an empty buffer to bind it as a one-character string.
		pstmt
				.setString(i++, new StringBuffer().append("")
						.append(
								ConversorTiposBanco.booleanToChar(params
										.getSolicit4UltimosDigitos())).toString());
		return i;
	}

	/**
	 * Método para mapear os dados de Código de Barras contidos em um dado CodigoBarras em um determinado PreparedStatement
	 * a partir de um certo índice 
	 *  
	 * @param indice
	 * @param pstmt
	 * @param cod
	 * @return (int) próximo índice disponível
	 * @throws SQLException
	 */
	public int preencheDadosCodigoBarras(int indice, PreparedStatement pstmt, CodigoBarras cod) throws SQLException {
		// Always binds 13 parameters and returns indice + 13: type code and segment, then eleven
		// slots whose contents depend on the barcode subclass. A null cod binds the type code as
		// an INTEGER null and the rest as string nulls.
		if (cod != null)
		{
			pstmt.setInt(indice++, cod.getTipoCodigo());
			pstmt.setString(indice++, cod.getSegmento());
			
			if (cod instanceof CodigoFebraban) {
				
				CodigoFebraban codFebraban = (CodigoFebraban) cod;

				// Appending the getter's value to a StringBuffer gives its text form for
				// setString.
				pstmt.setString(indice++, new StringBuffer().append(
						codFebraban.getProduto()).append("").toString());
				
				pstmt.setString(indice++, new StringBuffer().append(
						codFebraban.getIndicadorValRef()).append("")
						.toString());
				
				pstmt.setString(indice++, new StringBuffer().append(
						codFebraban.getDigitoVerificador()).append("")
						.toString());
				
				pstmt.setString(indice++, codFebraban.getValorReferencia());
				
				// The creditor type code is chosen by the first matching subclass. EmpresaCGC
				// gives "1" with its CGC and usage, EmpresaCodNormal gives "3" and EmpresaIPTE
				// gives "4" with code and usage, and EmpresaFebraban gives "2" with only its code.
				// A null or other company leaves all four values null.
				String tipo = null;
				String codEmpresa = null;
				String cgc = null;
				EmpresaCredora empresa = codFebraban.getEmpresaCredora();
				String usoEmpresa = null;
				
				if (empresa instanceof EmpresaCGC) {
					tipo = "1"; // CGC
					cgc = ((EmpresaCGC)empresa).getCGCEmpresa();
					usoEmpresa = ((EmpresaCGC)empresa).getUsoEmpresa();
				}
				else if (empresa instanceof EmpresaCodNormal) {
					tipo = "3";
					codEmpresa = ((EmpresaCodNormal)empresa).getCodigoEmpresa();
					usoEmpresa = ((EmpresaCodNormal)empresa).getUsoEmpresa();
				}
				else if (empresa instanceof EmpresaIPTE) {
					tipo = "4";
					codEmpresa = ((EmpresaIPTE)empresa).getCodigoEmpresa();
					usoEmpresa = ((EmpresaIPTE)empresa).getUsoEmpresa();
				}
				else if (empresa instanceof EmpresaFebraban) {
					tipo = "2";
					codEmpresa = ((EmpresaFebraban)empresa).getCodigoEmpresa();
				}
				
				// Type, company code, CGC and usage are bound in this order whichever company kind
				// was matched; the unused ones stay null.
				pstmt.setString(indice++, tipo);
				pstmt.setString(indice++, codEmpresa);
				pstmt.setString(indice++, cgc);
				pstmt.setString(indice++, usoEmpresa);
				
				// codigoSS
				pstmt.setString(indice++, null); 
				// Digito Verificador 1
				pstmt.setString(indice++, null);
				// Digito Verificador 2
				pstmt.setString(indice++, null);
			}
			else if (cod instanceof CodigoIPTE) {
				// For IPTE codes, product, value indicator and check digit are null and the
				// reference value is a constant. The same company block follows, then the SS code
				// and the two check digits.
				CodigoIPTE codigoIPTE = (CodigoIPTE) cod; 
				// Produto
				pstmt.setString(indice++, null);
				// IndicadorValorRef
				pstmt.setString(indice++, null);
				// Digito Verificador
				pstmt.setString(indice++, null);
				// Valor Referencia
				pstmt.setString(indice++, "2");

				// Empresa Credora
				String tipo = null;
				String codEmpresa = null;
				String cgc = null;
				EmpresaCredora empresa = codigoIPTE.getEmpresaCredora();
				String usoEmpresa = null;
				
				if (empresa instanceof EmpresaCGC) {
					tipo = "1"; // CGC
					cgc = ((EmpresaCGC)empresa).getCGCEmpresa();
					usoEmpresa = ((EmpresaCGC)empresa).getUsoEmpresa();
				}
				else if (empresa instanceof EmpresaCodNormal) {
					tipo = "3";
					codEmpresa = ((EmpresaCodNormal)empresa).getCodigoEmpresa();
					usoEmpresa = ((EmpresaCodNormal)empresa).getUsoEmpresa();
				}
				else if (empresa instanceof EmpresaIPTE) {
					tipo = "4";
					codEmpresa = ((EmpresaIPTE)empresa).getCodigoEmpresa();
					usoEmpresa = ((EmpresaIPTE)empresa).getUsoEmpresa();
				}
				else if (empresa instanceof EmpresaFebraban) {
					tipo = "2";
					codEmpresa = ((EmpresaFebraban)empresa).getCodigoEmpresa();
				}
				
				pstmt.setString(indice++, tipo);
				pstmt.setString(indice++, codEmpresa);
				pstmt.setString(indice++, cgc);
				pstmt.setString(indice++, usoEmpresa);
				
				// codigoSS
				pstmt.setString(indice++, codigoIPTE.getCodigoSS());
				
				// Digito Verificador 1
				pstmt.setString(indice++, new StringBuffer()
						.append(codigoIPTE.getDifitoVerificador1())
						.append("").toString());
				// Digito Verificador 2
				pstmt.setString(indice++, new StringBuffer()
						.append(codigoIPTE.getDigitoVerificador2())
						.append("").toString());
			}
			else { // Ignoramos outros tipos
				// Barcodes of any other subclass keep type and segment but bind the remaining
				// eleven slots as null.
				pstmt.setString(indice++, null); // Produto
				pstmt.setString(indice++, null); // IndValorRef
				pstmt.setString(indice++, null); // Dig Verificador
				pstmt.setString(indice++, null); // ValorRef
				pstmt.setString(indice++, null); // Tipo Empresa
				pstmt.setString(indice++, null); // Cod Empresa 
				pstmt.setString(indice++, null); // CGC
				pstmt.setString(indice++, null); // Uso Empresa
				pstmt.setString(indice++, null); // codigoSS
				pstmt.setString(indice++, null); // Dig Verificador 1						
				pstmt.setString(indice++, null); // Dig Verificador 2
			}
		}
		else { // campos da tabela ignorados aqui
			pstmt.setNull(indice++, Types.INTEGER); // tipoCodigo
			pstmt.setString(indice++, null); // segmento
			pstmt.setString(indice++, null); // produto
			pstmt.setString(indice++, null); // IndValRef
			pstmt.setString(indice++, null); // DigVer
			pstmt.setString(indice++, null); // ValorRef
			pstmt.setString(indice++, null); // TipoEmpresa
			pstmt.setString(indice++, null); // CodEmpresa
			pstmt.setString(indice++, null); // CGC
			pstmt.setString(indice++, null); // UsoEmpresa
			pstmt.setString(indice++, null); // Codigo SS
			pstmt.setString(indice++, null); // DigVer1
			pstmt.setString(indice++, null); // DigVer2
		}
		
		return indice;
	}

	/**
	 * Método para preencher os dados de uma InformacoesPagamento em um PreparedStatement
	 * a partir de um certo índice. 
	 * 
	 * @param indice
	 * @param pstmt
	 * @param info
	 * @return (int) próximo índice disponível depois de mapear os dados
	 * @throws SQLException
	 */
	public int preencheDadosInfoPagto(int indice, PreparedStatement pstmt,
			InformacoesPagamento info) throws SQLException, ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		// Builds one wide row from a payment in this order: 8 common fields, 13 barcode slots, 5
		// more common fields and the instalment value. Then come 62 extract slots (13 transaction,
		// 19 detail, 30 response) and finally the InformacoesPagamentoExtensivel section. Every
		// branch before that last section binds the same number of positions, so it always starts
		// at indice + 89. info must not be null, since its getters are called directly.
		int i = indice;
		
		// Nested blocks return the next free index, which is assigned back to i.
		PreenchedorValoresGenericos preenchedor = PreenchedorValoresGenericos.getMyInstance();

		pstmt.setInt(i++, info.getTipoPagamento());
		pstmt.setString(i++, info.getEmpresaCreditada());
		
		setCSIBigDecimal(i++, pstmt, info.getValorPagamento());
		setCSIBigDecimal(i++, pstmt, info.getValorTarifa());
		
		pstmt.setString(i++, info.getNumeroDoc());
		pstmt.setDate(i++, ConversorTiposBanco.toSqlDate(info.getDataCredito()));
		pstmt.setDate(i++, ConversorTiposBanco.toSqlDate(info.getDataVencimento()));
		pstmt.setString(i++, info.getAgArrecadadora());
		
		// The barcode block advances i by 13 even when the payment has no barcode.
		i = preenchedor.preencheDadosCodigoBarras(i, pstmt, info.getCodigoBarras());
		
		pstmt.setDate(i++, ConversorTiposBanco.toSqlDate(info.getDataPagamento()));
		pstmt.setString(i++, info.getFormaArrecadacao());
		pstmt.setInt(i++, info.getMac());
		pstmt.setInt(i++, info.getTipoPagamento());
		pstmt.setString(i++, info.getNumeroCliente());
		
		// Writes the payment object to the debug output before the subclass-specific columns.
		com.fensaro.util.CSIDebug.println(info);
		
		// Only crediário payments supply an instalment value; other payments bind a DOUBLE null in
		// the same slot.
		if (info instanceof InformacoesPagamentoCrediario) {
		  	setCSIBigDecimal(i++, pstmt, ((InformacoesPagamentoCrediario)info).getValorParcela());
		}
		else {
		  	setCSIBigDecimal(i++, pstmt, null);
		}
		
		// Extract payments bind the 13 transaction columns through preencheDadosTransCTF, then 19
		// detail columns chosen by the transaction subclass, then the response block. The else
		// branch writes the same 62 positions inline, as nulls.
		if (info instanceof InformacoesPagamentoExtrato) {
			InformacoesPagamentoExtrato infoExtrato = (InformacoesPagamentoExtrato) info;
			i = preenchedor.preencheDadosTransCTF(i, pstmt, infoExtrato.getParametroTransacaoCTF());
			
			ParamsTransCTF paramsTransCTF = infoExtrato.getParametroTransacaoCTF();
			com.fensaro.util.CSIDebug.println(paramsTransCTF);
			
			// Each subclass branch binds the same 19 positions, ending with a label for the
			// transaction kind. Here the label is PGTO_DETALHE or CANCEL_PGTO for those subclasses
			// and PAGAMENTO otherwise.
			if (paramsTransCTF instanceof ParamsTransPagamento) {
				ParamsTransPagamento paramsTransPagamento = (ParamsTransPagamento) paramsTransCTF;

				// The CPF/CGC type is bound as the text form of its value.
				pstmt.setString(i++, new StringBuffer().append(
						paramsTransPagamento.getTipoCpfCgc()).append("")
						.toString());
				pstmt.setString(i++, paramsTransPagamento.getCpfCgc());
				setCSIBigDecimal(i++, pstmt, paramsTransPagamento.getEncargos());
				pstmt.setString(i++, paramsTransPagamento.getNumerotTitulo());
				pstmt.setString(i++, null); // numeroApolice
				pstmt.setString(i++, paramsTransPagamento.getIdFiscal());
				pstmt.setInt(i++, paramsTransPagamento.getQuantFormasPagamento());
				pstmt.setString(i++, paramsTransPagamento.getNomeCliente());
				pstmt.setString(i++, paramsTransPagamento.getAcao());

				setCSIBigDecimal(i++, pstmt, paramsTransPagamento.getCreditoHaverUtilizado());
				setCSIBigDecimal(i++, pstmt, paramsTransPagamento.getCreditoJurosUtilizado());
				setCSIBigDecimal(i++, pstmt, paramsTransPagamento.getCreditoHaverGerado());
				setCSIBigDecimal(i++, pstmt, paramsTransPagamento.getCreditoJurosGerado());
				setCSIBigDecimal(i++, pstmt, paramsTransPagamento.getDescontoEncargos());

				pstmt.setString(i++, paramsTransPagamento.getDescricaoPagamento());
				setCSIBigDecimal(i++, pstmt, paramsTransPagamento.getEncargosRestantesTitulo());
				setCSIBigDecimal(i++, pstmt, paramsTransPagamento.getSaldoRestanteTitulo());

				pstmt.setString(i++, paramsTransPagamento.getTipoOrigem());
				
				if (paramsTransCTF instanceof ParamsTransPagamentoDetalhes) {
					pstmt.setString(i++, "PGTO_DETALHE");
				}
				else if (paramsTransCTF instanceof ParamsTransCancelamentoPagamento) {
					pstmt.setString(i++, "CANCEL_PGTO");
				}
				else {
					pstmt.setString(i++, "PAGAMENTO");	
				}
			}
			else if (paramsTransCTF instanceof ParamsTransConsultaCliente) {
				ParamsTransConsultaCliente paramsTransConsultaCliente = (ParamsTransConsultaCliente) paramsTransCTF;

				pstmt.setString(i++, new StringBuffer().append(
						paramsTransConsultaCliente.getTipoCpfCgc()).append("")
						.toString());
				pstmt.setString(i++, paramsTransConsultaCliente.getCpf_cgc());
				setCSIBigDecimal(i++, pstmt, paramsTransConsultaCliente.getEncargos());
				pstmt.setString(i++, paramsTransConsultaCliente.getNumDocumento());
				pstmt.setString(i++, null); // numeroApolice
				pstmt.setString(i++, null); // idFiscal
				pstmt.setNull(i++, Types.NUMERIC); // quantFormasPagamento
				pstmt.setString(i++, paramsTransConsultaCliente.getNomeCliente());
				pstmt.setString(i++, null); // acao

				// The same two credit values fill both the used-credit and the generated-credit
				// columns.
				setCSIBigDecimal(i++, pstmt, paramsTransConsultaCliente.getCreditosHaver());
				setCSIBigDecimal(i++, pstmt, paramsTransConsultaCliente.getCreditosJuros());
				setCSIBigDecimal(i++, pstmt, paramsTransConsultaCliente.getCreditosHaver());
				setCSIBigDecimal(i++, pstmt, paramsTransConsultaCliente.getCreditosJuros());
				setCSIBigDecimal(i++, pstmt, null); // desconto encargos

				pstmt.setString(i++, null); // desc pgto
				// The charges value is bound again in the remaining-charges slot, and the
				// available balance in the remaining-balance slot.
				setCSIBigDecimal(i++, pstmt, paramsTransConsultaCliente.getEncargos());
				setCSIBigDecimal(i++, pstmt, paramsTransConsultaCliente.getSaldoDisponivel());
				pstmt.setString(i++, null); // tipoOrigem
				pstmt.setString(i++, "CONSULTA");
			}
			else if (paramsTransCTF instanceof ParamsTransCheque) {
				ParamsTransCheque paramsTransCheque = (ParamsTransCheque) paramsTransCTF;

				pstmt.setString(i++, new StringBuffer().append(
						paramsTransCheque.getTipoCpfCgc()).append("")
						.toString());
				pstmt.setString(i++, paramsTransCheque.getCpf_cgc());
				setCSIBigDecimal(i++, pstmt, null); // encargos
				pstmt.setString(i++, paramsTransCheque.getNumDocumento());
				pstmt.setString(i++, null); // numeroApolice
				pstmt.setString(i++, null); // idFiscal
				pstmt.setNull(i++, Types.NUMERIC); // quantFormasPagamento
				pstmt.setString(i++, null); // nome cliente
				pstmt.setString(i++, null); // acao
				
				pstmt.setInt(i++, 2); // creditosHaver
				pstmt.setInt(i++, 2); // creditosJuros
				pstmt.setInt(i++, 2); // geradoHaver
				pstmt.setInt(i++, 2); // gradoJuros
				
				pstmt.setInt(i++, 2); // desc encargos
				pstmt.setString(i++, null); // desc pgto
				pstmt.setInt(i++, 2); // encargos
				pstmt.setInt(i++, 2); // saldo disponivel
				pstmt.setString(i++, null); // tipoOrigem
				pstmt.setString(i++, "CHEQUE");
			}
			else if (paramsTransCTF instanceof ParamsTransFinanciamento) {
				ParamsTransFinanciamento paramsTransFinanciamento = (ParamsTransFinanciamento) paramsTransCTF;

			  	pstmt.setString(i++, new StringBuffer().append(
						paramsTransFinanciamento.getTipoCpfCgc()).append("")
						.toString());
				pstmt.setString(i++, paramsTransFinanciamento.getCpfCgc());
				setCSIBigDecimal(i++, pstmt, paramsTransFinanciamento.getValorEncargos());
				pstmt.setString(i++, paramsTransFinanciamento.getNumDocumento());
				pstmt.setString(i++, null); // numeroApolice
				pstmt.setString(i++, paramsTransFinanciamento.getIdFiscal());
				pstmt.setNull(i++, Types.NUMERIC); // quantFormasPagamento
				pstmt.setString(i++, paramsTransFinanciamento.getNomeCliente()); // nome cliente
				pstmt.setString(i++, paramsTransFinanciamento.getAcao()); // acao
				
				// As with the consultation branch, the two credit values fill both the used and
				// the generated columns.
				setCSIBigDecimal(i++, pstmt, paramsTransFinanciamento.getCreditosHaver());
				setCSIBigDecimal(i++, pstmt, paramsTransFinanciamento.getCreditosJuros());
				setCSIBigDecimal(i++, pstmt, paramsTransFinanciamento.getCreditosHaver());
				setCSIBigDecimal(i++, pstmt, paramsTransFinanciamento.getCreditosJuros());
				pstmt.setInt(i++, 2); // desc encargos
				pstmt.setString(i++, paramsTransFinanciamento.getDescricaoForma());
				setCSIBigDecimal(i++, pstmt, paramsTransFinanciamento.getValorEncargos());
				setCSIBigDecimal(i++, pstmt, null); // saldo disponivel
				pstmt.setString(i++, paramsTransFinanciamento.getTipoOrigem());
				pstmt.setString(i++, "FINANCIAM");
			}
			else { // assumir caso padrao, campos ignorados
				// Any other transaction type binds all 19 detail positions as null, the final
				// label included.
				pstmt.setString(i++, null); // tipoCPFCGC
				pstmt.setString(i++, null); // cpf-cgc
				setCSIBigDecimal(i++, pstmt, null); // encargos
				pstmt.setString(i++, null); // numDoc
				pstmt.setString(i++, null); // numeroApolice
				pstmt.setString(i++, null); // idFiscal
				pstmt.setNull(i++, Types.NUMERIC); // quantFormasPagamento
				pstmt.setString(i++, null); // nome cliente
				pstmt.setString(i++, null); // acao
				setCSIBigDecimal(i++, pstmt, null); // creditoshaver
				setCSIBigDecimal(i++, pstmt, null); // creditosJuros
				setCSIBigDecimal(i++, pstmt, null); // geradoHaver
				setCSIBigDecimal(i++, pstmt, null); // geradoJuros
				setCSIBigDecimal(i++, pstmt, null); // desconto encargos
				pstmt.setString(i++, null); // descricao pgto
				setCSIBigDecimal(i++, pstmt, null); // encargos restantes
				setCSIBigDecimal(i++, pstmt, null); // saldo restante
				pstmt.setString(i++, null); // origem
				pstmt.setString(i++, null);
			}
			
			// preenche os dados de resposta CTF para o extrato
			i = preenchedor.preencheDadosRespostaCTF(i, pstmt, infoExtrato.getRespostaCTF());
			
		}
		else { // info nao e' extrato - ignoramos o parte do esquema

			// These 13 positions follow the same layout preencheDadosTransCTF writes for null
			// params, here written inline.
			pstmt.setNull(i++, Types.NUMERIC); // numTransacao
			pstmt.setString(i++, null); // operacao
			pstmt.setString(i++, null); // numDocumento
			pstmt.setNull(i++, Types.NUMERIC); // moeda
					
			setCSIBigDecimal(i++, pstmt, null); // valor
			
			pstmt.setString(i++, null); // bit62
			setCSIBigDecimal(i++, pstmt, null); // versao API
			pstmt.setDate(i++, null); // dataAbertura
			pstmt.setNull(i++, Types.NUMERIC); // tipoCTF
			pstmt.setNull(i++, Types.NUMERIC); // timeOut
			pstmt.setString(i++, null); // numeroLoja
			pstmt.setString(i++, null); // numeroComponente
			pstmt.setString(i++, null); // numeroEstabelecimento
			
			pstmt.setByte(i++, (byte) 0); // tipoCpfCgc

			pstmt.setString(i++, null); // cpfCgc
			setCSIBigDecimal(i++, pstmt, null); // encargos
			
			pstmt.setString(i++, null); // numDoc
			pstmt.setString(i++, null); // numeroApolice
			pstmt.setString(i++, null); // idFiscal
			pstmt.setNull(i++, Types.NUMERIC); // quantFormasPagamento
			pstmt.setString(i++, null); // nomeCliente
			pstmt.setString(i++, null); // acao

			setCSIBigDecimal(i++, pstmt, null); //  credito haver
			setCSIBigDecimal(i++, pstmt, null); //  credito juros util
			setCSIBigDecimal(i++, pstmt, null); //  credito haver ger
			setCSIBigDecimal(i++, pstmt, null); //  credito juros ger
			
			setCSIBigDecimal(i++, pstmt, null); // desconto encargos
			pstmt.setString(i++, null); // descricao pgto
			setCSIBigDecimal(i++, pstmt, null); // valor encargos restantes
			setCSIBigDecimal(i++, pstmt, null); // saldo restante
			pstmt.setString(i++, null); // tipoOrigem
			pstmt.setString(i++, null);
				
			// mapeia a resposta CTF como vazia
			i = preenchedor.preencheDadosRespostaCTF(i, pstmt, null);
			
		}
		
		// Extensible payments add the expense type, person type, person code and check digit, the
		// cost centres, the instalment data, the interest total and the discount.
		if (info instanceof InformacoesPagamentoExtensivel) {
			
			pstmt.setString(i++, ((InformacoesPagamentoExtensivel)info).getTipoDespesa());
			
			// A CGC code marks a legal person ("PJ"); anything else, null included, binds "PF".
			if(((InformacoesPagamentoExtensivel)info).getCodigoPessoa() instanceof CGC){
				pstmt.setString(i++, "PJ");
			} else {
				pstmt.setString(i++, "PF");
			}
			
			// The person code and its check digit are bound as null when no person code is set.
			if (((InformacoesPagamentoExtensivel)info).getCodigoPessoa() != null) {
				pstmt.setString(i++, ((InformacoesPagamentoExtensivel)info).getCodigoPessoa().getCodigo());				
			}
			else {
				pstmt.setString(i++, null);
			}

			if (((InformacoesPagamentoExtensivel)info).getCodigoPessoa() != null) {
				pstmt.setString(i++, ((InformacoesPagamentoExtensivel)info).getCodigoPessoa().getDigitoVerificador());				
			}
			else {
				pstmt.setString(i++, null);
			}
						
			//Centros de Custo
			String centrosUnificados = "";
			// Joins cost centres with "#" between them and none at the end; for example,
			// {"10","20","30"} binds "10#20#30". An empty array binds the empty string and a null
			// array binds SQL null.
			if (((InformacoesPagamentoExtensivel)info).getCentrosCusto() != null){
				String[] centros = ((InformacoesPagamentoExtensivel)info).getCentrosCusto();

				for (int k = 0; k < centros.length; k++) {
					if (k == centros.length - 1) {
						centrosUnificados = new StringBuffer().append(
								centrosUnificados).append(centros[k]).toString();
					} else {
						centrosUnificados = new StringBuffer().append(
								centrosUnificados).append(centros[k]).append("#")
								.toString();
					}
				}
				
				pstmt.setString(i++, centrosUnificados);
			}
			else {
				pstmt.setString(i++, null);
			}
			
			//Dados de Parcelamento
			int qtdParcela = ((InformacoesPagamentoExtensivel)info).getQtdParcela();
			pstmt.setInt(i++, qtdParcela);
			int numParcelas = 0;
			// numParcelas is read only when the document number is not "0"; for "0" the column
			// gets 0. getNumeroDoc is dereferenced, so it must not be null here.
			if (!((InformacoesPagamentoExtensivel)info).getNumeroDoc().equals("0") || ((InformacoesPagamentoExtensivel)info).getNumeroDoc().equals("1")) {
				numParcelas = ((InformacoesPagamentoExtensivel)info).getNumParcelas();
			}			
			pstmt.setInt(i++, numParcelas);
			
			// A null instalment value ends up as a DOUBLE-typed null.
			if (((InformacoesPagamentoExtensivel)info).getValorParcelas() != null){
				CSIBigDecimal valorParcelas = ((InformacoesPagamentoExtensivel)info).getValorParcelas();
				setCSIBigDecimal(i++, pstmt, valorParcelas);
			}
			else {
				setCSIBigDecimal(i++, pstmt, null);
			}
						
			com.fensaro.util.CSIDebug.println("PreenchedorValoresGenericos.preencheDadosInfoPagto - i (valor juros) = " + i);
			// Interest and collection fee are each taken as zero when absent, and their sum goes
			// into one column. For example, juros 1.50 with taxa 0.50 binds 2.0, and two nulls
			// bind 0.0.
			CSIBigDecimal valorJuros =  ((InformacoesPagamentoExtensivel)info).getvalorJuros();
			if (valorJuros == null)
			{
				valorJuros = CSIBigDecimal.ZERO; 
			}
			
			CSIBigDecimal valorTaxaCobranca = ((InformacoesPagamentoExtensivel)info).getValorTaxaCobranca();
			if (valorTaxaCobranca == null)
			{
				valorTaxaCobranca = CSIBigDecimal.ZERO;
			}

			CSIBigDecimal totalJuros = valorJuros.add(valorTaxaCobranca);
			
			setCSIBigDecimal(i++, pstmt, totalJuros);
			com.fensaro.util.CSIDebug.println("PreenchedorValoresGenericos.preencheDadosInfoPagto - valorJuros = " + totalJuros);
			
			// A null discount is bound as zero instead of SQL null.
			if (((InformacoesPagamentoExtensivel)info).getvalorDesconto()  != null){
								
				CSIBigDecimal valorDesconto =  ((InformacoesPagamentoExtensivel)info).getvalorDesconto();;
				setCSIBigDecimal(59, pstmt, valorDesconto);
				com.fensaro.util.CSIDebug.println("PreenchedorValoresGenericos.preencheDadosInfoPagto - Valor Desconto = " + valorDesconto);
				}
			
			else {
				setCSIBigDecimal(59, pstmt, CSIBigDecimal.ZERO);		
				com.fensaro.util.CSIDebug.println("PreenchedorValoresGenericos.preencheDadosInfoPagto - valorDesconto = 0");
			}
			
		}
		else {
			// colocando "vazio" nos campos caso nao seja tipo extensivel
			
			pstmt.setString(i++, null); // tipoDespesa 
			pstmt.setString(i++, null); // tipoPessoa 
			pstmt.setString(i++, null); // codigoPessoa 
			pstmt.setString(i++, null); // digitoVerificadorPessoa 
			pstmt.setString(i++, null); // centrosCusto
			setCSIBigDecimal(i++, pstmt, null);

			pstmt.setNull(i++, Types.NUMERIC);
			pstmt.setInt(i++, 2);
			com.fensaro.util.CSIDebug.println("PreenchedorValoresGenericos.preencheDadosInfoPagto - valorJuros = 0, nao e InformacoesPagamentoExtensivel");
			setCSIBigDecimal(103, pstmt, CSIBigDecimal.ZERO);			
		}
		
		return i;
	}
		
	private PreparedStatement setCSIBigDecimal(int indice, PreparedStatement pstmt,
			CSIBigDecimal valor) throws SQLException {
		// Binds the value as a double through doubleValue, so digits beyond double precision are
		// rounded; null becomes a DOUBLE-typed null. No index is advanced here, since callers pass
		// indice++ themselves. Returns the same statement, which preencheDadosTransCTF assigns
		// back to pstmt.
		if (valor != null) {
			pstmt.setDouble(indice, valor.doubleValue());
		} else {
			pstmt.setNull(indice, Types.DOUBLE);
		}
		return pstmt;
	}

	/**
	 * Utilizando a página de mapeamento relacional de
	 * TransacaoCancelamentoTEF, preencherá os dados nesta página associados à
	 * tabela TransacaoCancelamentoTEF. No caso de existir uma resposta para
	 * esta transação (mapearRespostaCTF = true), então o método preencherá
	 * também os dados associados à RespostaCTFTransacaoCancelamentoTEF
	 *  
	 */
	public PreparedStatement mapeaDadosTransCancTEF(PreparedStatement pstmt,
			TransacaoCancelamentoTEF trans, boolean mapearRespostaCTF,
			int indice) throws SQLException, ExcecaoErroCAD,
			ExcecaoDadoInvalido {

		// Binds three strings first: authorising user, authorising event and operator key, each as
		// its toString text or null. Then it binds 13 transaction, 5 card and 2
		// generic-cancellation columns from getParametrosCancelamento, and 30 response columns
		// when mapearRespostaCTF is true. Only the statement is returned, not the index, so the
		// caller must know the 23- or 53-parameter layout. trans must not be null.
		PreenchedorValoresGenericos preenchedor = PreenchedorValoresGenericos.getMyInstance();

		if (trans.getUsuarioAutorizacao() != null) {
			pstmt.setString(indice++, trans.getUsuarioAutorizacao().toString());
		} else {
			pstmt.setString(indice++, null);
		}

		// Each step prints its value or the running index to standard output.
		System.out.println(new StringBuffer().append("Usuario : ").append(
				trans.getUsuarioAutorizacao()).toString());

		if (trans.getEventoAutorizacao() != null) {
			pstmt.setString(indice++, trans.getEventoAutorizacao().toString());
		} else {
			pstmt.setString(indice++, null);
		}

		System.out.println(new StringBuffer().append("Evento : ").append(
				trans.getEventoAutorizacao()).toString());

		if (trans.getChaveOperador() != null) {
			pstmt.setString(indice++, trans.getChaveOperador().toString());
		} else {
			pstmt.setString(indice++, null);
		}

		System.out.println(new StringBuffer().append("Operador : ").append(
				trans.getChaveOperador()).toString());

		System.out.println(new StringBuffer().append("indice = ").append(
				indice).toString());

		// One cancellation parameters object feeds all three blocks, so it is used as both a
		// ParamsTransCTF and a ParamsTransCartao. It must not be null, because
		// preencheDadosParamsTransCartaoBasico dereferences it.
		indice = preenchedor.preencheDadosTransCTF(indice, pstmt,
				trans.getParametrosCancelamento());

		System.out.println(new StringBuffer().append("indice = ").append(
				indice).toString());

		indice = preenchedor.preencheDadosParamsTransCartaoBasico(indice,
				pstmt, trans.getParametrosCancelamento());

		System.out.println(new StringBuffer().append("indice = ").append(
				indice).toString());

		indice = preenchedor
				.preencheDadosParamsTransCancGenerico(indice, pstmt, trans
						.getParametrosCancelamento());

		System.out.println(new StringBuffer().append("indice = ").append(
				indice).toString());

		// Without a response, the statement's parameters end after the 23 cancellation columns.
		if (mapearRespostaCTF) {
			indice = preenchedor.preencheDadosRespostaCTF(indice, pstmt, trans
					.getRetornoCancelamento());
		}

		System.out.println(new StringBuffer().append("indice = ").append(
				indice).toString());

		return pstmt;
	}
}

/*
 * Turns rows of payment records read over JDBC into payment domain objects: a set of per-document
 * payment entries, some carrying their stored CTF request parameters and CTF reply.
 * criaCjInfPagamento drives the work. It walks the caller's result set row by row and picks an
 * entry type from a numeric code. For some types it calls criaInformacoesSeguroCrediario,
 * criaParamsTransCTF and criaRespostaCTF, all on the same current row. criaParamsTransCTF picks a
 * parameter builder by a type string; for payment types it runs a further keyed query whose result
 * feeds criaParamsTransPagto. Helper queries come from named templates, keyed by date, component,
 * NSU and store from the current row, and checked errors are rethrown wrapped in ExcecaoErroCAD.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transPagto;

import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.administradoras.Van;
import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.ExcecaoIdentificacaoInvalida;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.paramsCTF.ExcecaoErroControle;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito;
import com.fensaro.info.paramsCTF.ParamsTitulo;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoPagamento;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.ParamsTransConsultaCliente;
import com.fensaro.info.paramsCTF.ParamsTransConsultaLimiteCliente;
import com.fensaro.info.paramsCTF.ParamsTransConsultaTitulosCliente;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCheque;
import com.fensaro.info.paramsCTF.ParamsTransFinanciamento;
import com.fensaro.info.paramsCTF.ParamsTransPagamento;
import com.fensaro.info.paramsCTF.ParamsTransPagamentoDetalhes;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.pagamento.CodigoFebraban;
import com.fensaro.info.transacoes.pagamento.CodigoIPTE;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.EmpresaIPTE;
import com.fensaro.info.transacoes.pagamento.ExcecaoDataPagamentoInvalido;
import com.fensaro.info.transacoes.pagamento.ExcecaoDataVencimentoInvalido;
import com.fensaro.info.transacoes.pagamento.ExcecaoNumeroDocInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class InstanciadorPagamento {

	  /**
	   * Shared instance, created lazily by getMyInstance; the private constructor below leaves
	   * that method as the only way for other classes to obtain one. The class keeps no per-call
	   * state, so one object can serve every caller.
	   */
	  private static InstanciadorPagamento instanciaUnica; 
	  private InstanciadorPagamento(){}
	  
	  /**
	   * Column labels read from the payment row set that is handed to criaCjInfPagamento and
	   * passed down to criaParamsTransCTF, criaParamsTransPagto and criaRespostaCTF. JDBC matches
	   * column labels without regard to case, which is why literals such as "DATA_TRANSACAO"
	   * elsewhere in this class reach the same columns as these mixed-case names.
	   */
	  private final String Acao_CTF = "Acao_CTF" ;
	  private final String Agencia_Arrecadadora = "Agencia_Arrecadadora" ;
	  private final String Bit_62_CTF = "Bit_62_CTF" ;
	  private final String CGC_CPF_CTF = "CGC_CPF_CTF" ;
	  private final String CGC_Empresa_Credora = "CGC_Empresa_Credora" ;
	  private final String Cod_Componente = "Cod_Componente" ;
	  private final String Cod_Oper_CTF = "Cod_Oper_CTF" ;
	  private final String Codigo_Empresa = "Codigo_Empresa" ;
	  private final String Codigo_Empresa_Credora = "Codigo_Empresa_Credora" ;
	  private final String Codigo_Moeda_CTF = "Codigo_Moeda_CTF" ;
	  private final String Codigo_SS = "Codigo_SS" ;
	  private final String Credito_Haver_Gerado = "Credito_Haver_Gerado" ;
	  private final String Credito_Haver_Utilizado = "Credito_Haver_Utilizado" ;
	  private final String Credito_Juros_Gerado = "Credito_Juros_Gerado" ;
	  private final String Credito_Juros_Utilizado = "Credito_Juros_Utilizado" ;
	  private final String Data_Abertura_Comp_CTF = "Data_Abertura_Comp_CTF" ;
	  private final String Data_Credito = "Data_Credito" ;
	  private final String Data_Pagamento = "Data_Pagamento" ;
	  private final String Data_Transacao = "Data_Transacao" ;
	  private final String Data_Vencimento = "Data_Vencimento" ;
	  private final String Desconto_Encargos = "Desconto_Encargos" ;
	  private final String Descricao_Pagamentos = "Descricao_Pagamentos" ;
	  private final String Dig_Verif_1 = "Dig_Verif_1" ;
	  private final String Dig_Verif_2 = "Dig_Verif_2" ;
	  private final String Dig_Verif_Cod_Barras = "Dig_Verif_Cod_Barras" ;
	  private final String Encargos_Rest_Titulos = "Encargos_Rest_Titulos" ;
	  private final String Forma_Arrecadacao = "Forma_Arrecadacao" ;
	  private final String Idf_Empresa_Creditada = "Idf_Empresa_Creditada" ;
	  private final String Idf_Fiscal_CTF = "Idf_Fiscal_CTF" ;
	  private final String Ind_Baixa_Forcada_CTF = "Ind_Baixa_Forcada_CTF" ;
	  private final String Ind_ValRef_Cod_Barras = "Ind_ValRef_Cod_Barras" ;
	  private final String MAC = "MAC" ;
	  private final String Nome_Cliente_CTF = "Nome_Cliente_CTF" ;
	  private final String NSU = "NSU" ;
	  private final String Num_Componente_CTF = "Num_Componente_CTF" ;
	  private final String Num_Documento_CTF = "Num_Documento_CTF" ;
	  private final String Num_Estabelecimento_CTF = "Num_Estabelecimento_CTF" ;
	  private final String Num_Loja_CTF = "Num_Loja_CTF" ;
	  private final String Num_Trans_CTF = "Num_Trans_CTF" ;
	  private final String Numero_Cliente = "Numero_Cliente" ;
	  private final String Numero_Doc_Pago = "Numero_Doc_Pago" ;
	  private final String Numero_Documento = "Numero_Documento" ;
	  private final String Numero_Loja = "Numero_Loja" ;
	  private final String Numero_Titulo_CTF = "Numero_Titulo_CTF" ;
	  private final String Prod_Cod_Barras = "Prod_Cod_Barras" ;
	  private final String Qtd_Formas_Pagamento_CTF = "Qtd_Formas_Pagamento_CTF" ;
	  /**
	   * Labels prefixed R_ hold the stored CTF reply and are read only by criaRespostaCTF.
	   */
	  private final String R_Algoritmo_Dig_Ver = "R_Algoritmo_Dig_Ver" ;
	  private final String R_Algoritmo_Venc_Cartao = "R_Algoritmo_Venc_Cartao" ;
	  private final String R_Bit_62 = "R_Bit_62" ;
	  private final String R_Cod_Autorizadora = "R_Cod_Autorizadora" ;
	  private final String R_Cod_Inst_Financeira = "R_Cod_Inst_Financeira" ;
	  private final String R_Cod_VAN = "R_Cod_VAN" ;
	  private final String R_Codigo_Aprovacao = "R_Codigo_Aprovacao" ;
	  private final String R_Codigo_Plano = "R_Codigo_Plano" ;
	  private final String R_Codigo_Transacao = "R_Codigo_Transacao" ;
	  private final String R_Cods_Trans = "R_Cods_Trans" ;
	  private final String R_Forma_Pagamento = "R_Forma_Pagamento" ;
	  private final String R_Ind_Autorizacao = "R_Ind_Autorizacao" ;
	  /**
	   * The field name is shorter than its value; the lookup uses the value,
	   * R_Ind_Calc_Dig_Verificador, so a rename must change the string and not the field.
	   */
	  private final String R_Ind_Calc_Dig_Verifica = "R_Ind_Calc_Dig_Verificador" ;
	  private final String R_Ind_Solicita_4_Dig = "R_Ind_Solicita_4_Dig" ;
	  private final String R_Ind_Solicita_Senha = "R_Ind_Solicita_Senha" ;
	  private final String R_Ind_Teste_Venc = "R_Ind_Teste_Venc" ;
	  private final String R_Mensagem_CTF = "R_Mensagem_CTF" ;
	  private final String R_Modalidade = "R_Modalidade" ;
	  private final String R_Nome_Autorizadora = "R_Nome_Autorizadora" ;
	  private final String R_Nome_Cliente = "R_Nome_Cliente" ;
	  private final String R_Nome_Transacao = "R_Nome_Transacao" ;
	  private final String R_Nome_VAN = "R_Nome_VAN" ;
	  private final String R_NSU_Autorizadora = "R_NSU_Autorizadora" ;
	  private final String R_NSU_CTF = "R_NSU_CTF" ;
	  private final String R_Numero_Parcelas = "R_Numero_Parcelas" ;
	  private final String R_Qtd_Max_Parc_Credito = "R_Qtd_Max_Parc_Credito" ;
	  private final String R_Qtd_Max_Parc_Debito = "R_Qtd_Max_Parc_Debito" ;
	  private final String R_Valor_Parcelas = "R_Valor_Parcelas" ;
	  private final String R_Valor_Taxa_Juros = "R_Valor_Taxa_Juros" ;
	  private final String R_Valor_Total = "R_Valor_Total" ;
	  private final String Saldo_Restante_Titulo = "Saldo_Restante_Titulo" ;
	  private final String Segmento_Cod_Barras = "Segmento_Cod_Barras" ;
	  private final String Timeout = "Timeout" ;
	  private final String Tipo_CGCCPF_CTF = "Tipo_CGCCPF_CTF" ;
	  private final String Tipo_Cod_Barras = "Tipo_Cod_Barras" ;
	  private final String Tipo_CTF = "Tipo_CTF" ;
	  private final String Tipo_Empresa_Credora = "Tipo_Empresa_Credora" ;
	  private final String Tipo_Inf_Pagamento = "Tipo_Inf_Pagamento" ;
	  private final String Tipo_Origem = "Tipo_Origem" ;
	  private final String Tipo_Pagamento = "Tipo_Pagamento" ;
	  private final String Uso_Empresa = "Uso_Empresa" ;
	  private final String Val_Ref_Cod_Barras = "Val_Ref_Cod_Barras" ;
	  private final String Valor_Encargos_CTF = "Valor_Encargos_CTF" ;
	  private final String Valor_Pagamento = "Valor_Pagamento" ;
	  private final String Valor_Parcela = "Valor_Parcela" ;
	  private final String Valor_Tarifa = "Valor_Tarifa" ;
	  private final String Valor_Tarifa_Cobranca = "Valor_Tarifa_Cobranca" ;
	  private final String Valor_Juros_Multa = "Valor_Juros_Multa" ;
	  private final String Valor_Trans_CTF = "Valor_Trans_CTF" ;
	  private final String Versao_API_CTF = "Versao_API_CTF" ;
	  
	  /**
	   * Type code column that criaParamsTransCTF dispatches on; it is read from the outer payment
	   * row, not from the helper queries.
	   */
	  private final String TIPO_PARAMS_TRANS = "TIPO_PARAMS_TRANS" ;
	  
	  /**
	   * Template key resolved through GerenciadorTemplateStatement for the title query run only by
	   * the CONS_TIT branch of criaParamsTransConsultaCliente.
	   */
	  private static final String BUSCA_PARAMS_TRANS_TITULOS = "BUSCA_PARAMS_TRANS_TITULOS";
	  
	  public static final String CODIGO_PESSOA_PF = "PF";
	  public static final String CODIGO_PESSOA_PJ = "PJ";
	  
	  /**
	   * Builds the stored CTF reply from the row the cursor already sits on; it never calls
	   * next(), so the caller must have positioned the cursor. The authorizer, its VAN and its
	   * parameters are assembled first because the RespostaCTF constructor takes the finished
	   * Autorizadora. Flag conversion failures arrive as ExcecaoDadoInvalido, constructor
	   * rejections as ExcecaoParametroInvalido and column errors as SQLException, and each is
	   * wrapped in ExcecaoErroCAD.
	   */
	  public RespostaCTF criaRespostaCTF(ResultSet resInfPagto) throws ExcecaoErroCAD{
		
		 try{
			 Autorizadora autorizadora;
			   autorizadora = new Autorizadora(
			  resInfPagto.getString(R_Cod_Autorizadora),
			  resInfPagto.getString(R_Nome_Autorizadora));
			 
			 Van van = new Van(resInfPagto.getString(R_Cod_VAN));
			 van.setNome(resInfPagto.getString(R_Nome_VAN));
			 autorizadora.setVan(van);
			 
			 // Flag columns are stored as strings; when stringToBoolean cannot map one it throws
			 // ExcecaoDadoInvalido, and that ends the whole reply build.
			 ParamsDebitoCredito paramsDebitoCredito = 
				new ParamsDebitoCredito(
				  ConversorTiposBanco.stringToBoolean(resInfPagto.getString(R_Ind_Solicita_Senha)),
					ConversorTiposBanco.stringToBoolean(resInfPagto.getString(R_Ind_Solicita_4_Dig)));
			 

			 ParametrosAutorizadora parametrosAutorizadora =
				new ParametrosAutorizadora(
				  ConversorTiposBanco.stringToBoolean(resInfPagto.getString(R_Ind_Calc_Dig_Verifica)),
					(byte) resInfPagto.getInt(R_Algoritmo_Dig_Ver),
					ConversorTiposBanco.stringToBoolean(resInfPagto.getString(R_Ind_Teste_Venc)),
					(byte) resInfPagto.getInt(R_Algoritmo_Venc_Cartao),
					paramsDebitoCredito,
					(byte) resInfPagto.getInt(R_Qtd_Max_Parc_Debito),
					(byte) resInfPagto.getInt(R_Qtd_Max_Parc_Credito)
					);
			 autorizadora.setParametrosAutorizadora(parametrosAutorizadora);
			 
			 // Only R_Valor_Total is converted to CSIBigDecimal; R_Valor_Parcelas and
			 // R_Valor_Taxa_Juros are passed on as the raw strings from the row.
			 RespostaCTF respostaCTF =
				new RespostaCTF(
				  resInfPagto.getString(R_Nome_Cliente),
					resInfPagto.getString(R_Codigo_Transacao),
					resInfPagto.getString(R_Nome_Transacao),
					resInfPagto.getString(R_Modalidade),
					resInfPagto.getInt(R_Numero_Parcelas),
					resInfPagto.getString(R_Codigo_Aprovacao),					
					resInfPagto.getString(R_NSU_CTF),					
					resInfPagto.getString(R_Valor_Parcelas), 					
					new CSIBigDecimal(resInfPagto.getString(R_Valor_Total)), 					
					resInfPagto.getString(R_Valor_Taxa_Juros), 					
					resInfPagto.getString(R_NSU_Autorizadora), 					
					resInfPagto.getString(R_Codigo_Plano), 					
					resInfPagto.getString(R_Bit_62), 					
					new ChaveString(resInfPagto.getString(R_Cod_Inst_Financeira)), 
					autorizadora					
					);
			 // Authorization flag, payment form, institution and message are applied after
			 // construction; the institution key is set again from the same column already given
			 // to the constructor.
			 respostaCTF.setAutorizacao(ConversorTiposBanco.stringToBoolean(resInfPagto.getString(R_Ind_Autorizacao)));
			 respostaCTF.setFormaPagamento(resInfPagto.getString(R_Forma_Pagamento));
			 respostaCTF.setInstituicaoFinanceira(new ChaveString(resInfPagto.getString(R_Cod_Inst_Financeira)));
			 respostaCTF.setMensagemCTF(resInfPagto.getString(R_Mensagem_CTF));
				 
			 return respostaCTF;
		 }catch(ExcecaoDadoInvalido edi){
		   throw new ExcecaoErroCAD(new ExcecaoLocal("erro convertendo para boolean.", edi));
		 }catch(ExcecaoParametroInvalido epi){
		   throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao do Cupom.", epi));
		 }catch(SQLException sqle){
			 sqle.printStackTrace();		 
		   throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao do conjunto informacao Pagamento",sqle));
		 }
	  }
	  
	  
	  /**
	   * Creates the shared instance on the first call and returns that same object on every later
	   * call.
	   */
	  public static InstanciadorPagamento getMyInstance(){
		 if(instanciaUnica == null){
		 instanciaUnica = new InstanciadorPagamento();
		}
		return instanciaUnica;
	  }

	  /**
	   * Consumes the result set from its current position to the end, turns each row into one
	   * InformacoesPagamento and adds it to the returned set; an empty result set yields an empty
	   * set. The connection is used only for the follow-up queries that type 7 and type 6 rows
	   * trigger. numDoc holds the document number of the row being built, so the catch blocks can
	   * name it in their messages.
	   */
	  public ConjuntoInformacoesPagamento criaCjInfPagamento(Connection con, ResultSet resInfPagto) throws ExcecaoErroCAD{
		 ConjuntoInformacoesPagamento cjInfPagto = new ConjuntoInformacoesPagamento();
		 String numDoc = null;
		 // Counts insurance loads: only the first type 7 row calls criaInformacoesSeguroCrediario,
		 // so later type 7 rows in the same result set get no insurance arrays from this method.
		 int contSeguros = 0;
		 
		 try{
		 	
			while(resInfPagto.next()){
		   
			InformacoesPagamento infPagto = null;
			// getInt yields 0 for a NULL type, and 0 falls to the plain InformacoesPagamento
			// branch below.
			int tipoInfPagto = resInfPagto.getInt(Tipo_Inf_Pagamento);
			numDoc = resInfPagto.getString(Numero_Documento);
			
			// 7: pagamento extensivel (crediario), 6: extrato com dados da transacao CTF
			if (tipoInfPagto == 7) {
				// Crediario entry: installment count and number, installment value, client name,
				// discount and insurance come from extra columns of the same row.
				InformacoesPagamentoExtensivel infoExtensivel = new InformacoesPagamentoExtensivel(numDoc);
				
				infoExtensivel.setQtdParcela(resInfPagto.getInt("QTD_PARCELAS"));
				
				infoExtensivel.setNumParcelas(resInfPagto.getInt("NUM_PARCELAS"));
				
				String valor = resInfPagto.getString("VALOR_PARCELAS");
				
				// A null or blank installment value is skipped, and a value that fails to parse is
				// swallowed, so the entry's installment value stays unset either way.
				if(valor != null && !valor.equalsIgnoreCase("")) {
					try {					
						infoExtensivel.setValorParcelas( new CSIBigDecimal(valor));
					  }catch (Exception e){  }					  
				}
				
				// The crediario client is always built as a PessoaFisica and carries only the CTF
				// customer name.
				Cliente cliente = new Cliente(new PessoaFisica());
				cliente.setNome(resInfPagto.getString("NOME_CLIENTE_CTF"));
				
				infoExtensivel.setCliente(cliente);
				
				String valorPagamento = resInfPagto.getString(Valor_Pagamento);
				// Only the entry whose document number is exactly "1" records Valor_Pagamento
				// through setValorRecebBand; every entry, this one included, still gets
				// setValorPagamento further down.
				if(valorPagamento != null) {
					if (numDoc.equals("1")){
						infoExtensivel.setValorRecebBand(new CSIBigDecimal(valorPagamento));
					}

				}
				
				String valorDesconto = resInfPagto.getString("DESCONTO_ENCARGOS");				
				// Unlike the installment value, a discount that fails to parse falls back to
				// CSIBigDecimal.ZERO; a null or blank discount leaves the field unset.
				if(valorDesconto != null && !valorDesconto.equalsIgnoreCase("")) {
					try {					
						infoExtensivel.setValorDesconto(new CSIBigDecimal(valorDesconto)); 
					  }catch (Exception e){ 
					  	infoExtensivel.setValorDesconto(CSIBigDecimal.ZERO);
                      }
				}
				if (contSeguros == 0) {
					criaInformacoesSeguroCrediario(con,resInfPagto, infoExtensivel);
					contSeguros++;
				}
				infPagto = infoExtensivel;
			} else if (tipoInfPagto == 6) {
				// Type 6 rows carry the CTF request and reply on the same row. criaParamsTransCTF
				// may run an extra keyed query and criaRespostaCTF reads the R_ columns, neither
				// moves this cursor, and both must finish before the loop calls next() again.
				InformacoesPagamentoExtrato infPagtoExtr = new InformacoesPagamentoExtrato(numDoc);
				infPagtoExtr.setParametroTransacaoCTF(criaParamsTransCTF(con, resInfPagto));
				infPagtoExtr.setRespostaCTF(criaRespostaCTF(resInfPagto));
				infPagto = infPagtoExtr;
			}  else {	
				infPagto = new InformacoesPagamento(numDoc);
			}
				
			// The steps from here to the end of the loop apply to all three entry types.
			infPagto.setAgArrecadadora(resInfPagto.getString(Agencia_Arrecadadora));
			int tipoCodBarras = resInfPagto.getInt(Tipo_Cod_Barras); 
			String codEmpresa = resInfPagto.getString(Codigo_Empresa_Credora);
			
			// Barcode type 1 builds a CodigoFebraban only when Codigo_Empresa_Credora is present,
			// type 2 builds a CodigoIPTE whatever that column holds, and any other type (NULL
			// reads as 0) leaves the barcode unset. charAt(0) keeps the first character of each
			// single-character column, so those columns must be non-empty.
			if (codEmpresa != null && tipoCodBarras == 1){
				CodigoFebraban codBarras = new CodigoFebraban(
				  resInfPagto.getString(Prod_Cod_Barras).charAt(0),
					resInfPagto.getString(Ind_ValRef_Cod_Barras).charAt(0),
					resInfPagto.getString(Dig_Verif_Cod_Barras).charAt(0),
					resInfPagto.getString(Val_Ref_Cod_Barras),
					resInfPagto.getString(Segmento_Cod_Barras),
					resInfPagto.getString(Uso_Empresa),
					resInfPagto.getString(CGC_Empresa_Credora),
					resInfPagto.getString(Codigo_Empresa_Credora));
				infPagto.setCodigoBarras(codBarras);
			}else if (tipoCodBarras == 2){
				CodigoIPTE codBarras = new CodigoIPTE(
				  resInfPagto.getString(Segmento_Cod_Barras));
				codBarras.setCodigoSS(
				  resInfPagto.getString(Codigo_SS));
				// Only the first character of each check-digit column is kept; a column holding
				// "57" would give '5'.
				char[] digtVerf;
				digtVerf = resInfPagto.getString(Dig_Verif_1).toCharArray();
				codBarras.setDifitoVerificador1(digtVerf[0]);
				digtVerf = resInfPagto.getString(Dig_Verif_2).toCharArray();
				codBarras.setDigitoVerificador2(digtVerf[0]);
				codBarras.setEmpresaCredora(
				  new EmpresaIPTE(resInfPagto.getString(Codigo_Empresa_Credora),
										resInfPagto.getString(Uso_Empresa)));
				infPagto.setCodigoBarras(codBarras);
			}
			
			// Data_Credito is passed to transformaData even when NULL, whereas the payment and due
			// dates below are skipped when their column is NULL.
			infPagto.setDataCredito(ConversorTiposBanco.transformaData(resInfPagto.getDate(Data_Credito)));
			
			Date auxiliar = resInfPagto.getDate(Data_Pagamento);
			// The column is read a second time inside the branch; the first read only decides
			// whether the value is NULL.
			if (auxiliar != null){infPagto.setDataPagamento(ConversorTiposBanco.transformaData(resInfPagto.getDate(Data_Pagamento)));}
			
			auxiliar = resInfPagto.getDate(Data_Vencimento);
			if (auxiliar != null){infPagto.setDataVencimento(ConversorTiposBanco.transformaData(resInfPagto.getDate(Data_Vencimento)));}
			
			String empresaCreditada = resInfPagto.getString(Idf_Empresa_Creditada); 
			if(empresaCreditada != null){
				infPagto.setEmpresaCreditada(empresaCreditada);
			}
			
			infPagto.setFormaArrecadacao(
			  resInfPagto.getString(Forma_Arrecadacao));
			
			// getInt maps a NULL MAC to 0, and likewise a NULL Tipo_Pagamento below.
			infPagto.setMac(
			  resInfPagto.getInt(MAC));
			
			infPagto.setNumeroCliente(
			  resInfPagto.getString(Numero_Cliente));
			
			infPagto.setTipoPagamento(
			  resInfPagto.getInt(Tipo_Pagamento));
			
			// A NULL Valor_Pagamento leaves the value unset rather than zero; Valor_Tarifa below
			// follows the same rule.
			String valorPagamento = resInfPagto.getString(Valor_Pagamento);
			if(valorPagamento != null) {
			infPagto.setValorPagamento(
			  new CSIBigDecimal(valorPagamento));
			}
			
			String valorTarifa = resInfPagto.getString(Valor_Tarifa);
			if(valorTarifa != null){
				infPagto.setValorTarifa(
				  new CSIBigDecimal(valorTarifa));
			}
			// For crediario entries the interest is stored net of the collection fee: with
			// Valor_Juros_Multa 12.50 and Valor_Tarifa_Cobranca 2.50, setValorJuros receives
			// 10.00. Interest is computed only inside the fee check, so a NULL fee leaves both the
			// fee and the interest unset.
			if (infPagto instanceof InformacoesPagamentoExtensivel) {				
				String valotTarifaCobranca = resInfPagto.getString(Valor_Tarifa_Cobranca);
				String valorJurosMulta = resInfPagto.getString(Valor_Juros_Multa);				
				if (valotTarifaCobranca != null) {
					CSIBigDecimal valorTarifaCobranca = new CSIBigDecimal(valotTarifaCobranca);
					((InformacoesPagamentoExtensivel)infPagto).setValorTaxaCobranca(valorTarifaCobranca);
					if (valorJurosMulta != null) {
						CSIBigDecimal valorJuros = new CSIBigDecimal(valorJurosMulta);
						((InformacoesPagamentoExtensivel)infPagto).
								setValorJuros(valorJuros.subtract(valorTarifaCobranca));
					}
				}
			}
			cjInfPagto.inclui(infPagto);
			}
			return cjInfPagto;
		  
		 }catch(SQLException sqle){	
			sqle.printStackTrace();	
		   throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao do conjunto informacao Pagamento",sqle));
		 }catch(ExcecaoNumeroDocInvalido nfe){
		   throw new ExcecaoErroCAD(new ExcecaoLocal("Nao eh um numero valido para Inf_pagto: "+numDoc, nfe));
		 }catch(ExcecaoDataPagamentoInvalido edpi){
		   throw new ExcecaoErroCAD(new ExcecaoLocal("data de pagamento invalida, numDoc = "+numDoc, edpi));
		 }catch(ExcecaoDataVencimentoInvalido edvi){
		   throw new ExcecaoErroCAD(new ExcecaoLocal("data de vencimento invalida, numDoc = "+numDoc, edvi));
		 }catch(ExcecaoValorInvalido evi){
		   throw new ExcecaoErroCAD(new ExcecaoLocal("valor do pagamento invalido, numDoc = "+numDoc, evi));
		 }catch(ExcecaoObjetoJaExistente eoje){
		   throw new ExcecaoErroCAD(new ExcecaoLocal("conjunto com elemento repedido, numDoc = "+numDoc,eoje));
		 }catch (ExcecaoStringInvalido esi){
		  throw new ExcecaoErroCAD(new ExcecaoLocal("erro na montagem da empresa do codigo de barras",esi));
		 }catch (ExcecaoIdentificacaoInvalida e){
		  throw new ExcecaoErroCAD(new ExcecaoLocal("erro na montagem dos dados do cliente ",e));
		 }catch (ExcecaoDadoInvalido e){
		  throw new ExcecaoErroCAD(new ExcecaoLocal("erro na montagem dos dados do cliente ",e));
		 }		
	  }	
	  
	  /**
	   * Reads at most one row: it advances the cursor once and returns null when the result set is
	   * empty or TIPO_PARAMS_TRANS matches none of the six codes below. Values shared by all card
	   * kinds are read first; then TIPO_PARAMS_TRANS, compared without regard to case, picks the
	   * concrete class. Most constructors get zeros and nulls, and the real values are applied
	   * through setters afterwards.
	   */
	  private ParamsTransCartao criaParamsTransaCartao(ResultSet resParamsTrans) throws ExcecaoErroCAD{
		String CODIGO_EMPRESA 				= "CODIGO_EMPRESA";
		String NUMERO_LOJA			 		= "NUMERO_LOJA";
		String COD_COMPONENTE 				= "COD_COMPONENTE";
		String DATA_TRANSACAO 				= "DATA_TRANSACAO";
		String NSU 							= "NSU";
		String SEQ_RECEBIMENTO 				= "SEQ_RECEBIMENTO";
		
		
		String NUMERO_DOCUMENTO		= "NUMERO_DOCUMENTO";
		String TIPO_PARAMS_TRANS 	= "TIPO_PARAMS_TRANS";
		String CARTAO 				= "CARTAO";
		String VENCIMENTO_CARTAO 	= "VENCIMENTO_CARTAO";
		String NOME_CLIENTE 		= "NOME_CLIENTE";
		String ULT_4_DIGITOS 		= "ULT_4_DIGITOS";
		String IND_SOL_ULT_4_DIG 	= "IND_SOL_ULT_4_DIG";
		String NSU_CANCELAMENTO 	= "NSU_CANCELAMENTO";
		String NUM_CARTAO_CANC 		= "NUM_CARTAO_CANC";
		String IND_PRECISA_SENHA 	= "IND_PRECISA_SENHA";
		String TAMANHO_SENHA 		= "TAMANHO_SENHA";
		String VALOR_TAXA_SERVICO 	= "VALOR_TAXA_SERVICO";
		String COD_FORMA_PGTO_IMPR 	= "COD_FORMA_PGTO_IMPR";
		String IND_ALG_LEITURA_PIN 	= "IND_ALG_LEITURA_PIN"; 
		String NUMERO_PARCELAS 		= "NUMERO_PARCELAS";
		String DATA_REFERENCIA 		= "DATA_REFERENCIA";
		String VALOR_ENTRADA_CP 	= "VALOR_ENTRADA_CP";	
		
		String COD_ACAO_FINAN		= "COD_ACAO_FINAN";
		String COD_PLANO_FINAN		= "COD_PLANO_FINAN";
		String VAL_CREDITOS_HAVER	= "VAL_CREDITOS_HAVER";
		String VAL_CREDITOS_JUROS	= "VAL_CREDITOS_JUROS";
		String DATA_1A_PARCELA		= "DATA_1A_PARCELA";
		String DESC_FORMA			= "DESC_FORMA";
		String ID_FISCAL			= "ID_FISCAL";
		String NUMERO_TITULO_BASE	= "NUMERO_TITULO_BASE";
		String VAL_SALDO_DISPONIVEL	= "VAL_SALDO_DISPONIVEL";
		String TIPO_ORIGEM_TERMINAL	= "TIPO_ORIGEM_TERMINAL";
		String VAL_TOTAL_ENCARGOS	= "VAL_TOTAL_ENCARGOS";
		String VAL_COMPRAS			= "VAL_COMPRAS";
		String VAL_ENCARGOS			= "VAL_ENCARGOS";
		String VAL_ENTRADA			= "VAL_ENTRADA";
		String COD_PEDIDO			= "COD_PEDIDO";
		String IND_TRANS_FORCADA	= "IND_TRANS_FORCADA";
		
		ParamsTransCartao paramsCartao = null;
		String colunaCorrente = "";
		try{
		if(resParamsTrans.next()){
			String cartao = resParamsTrans.getString(CARTAO);
			String vencimentoCartao = resParamsTrans.getString(VENCIMENTO_CARTAO);
			String formaPagto = resParamsTrans.getString(COD_FORMA_PGTO_IMPR);
			String nomeCliente = resParamsTrans.getString(NOME_CLIENTE);
			String vencCartao = resParamsTrans.getString(VENCIMENTO_CARTAO);
			String ult4Digitos = resParamsTrans.getString(ULT_4_DIGITOS);			

			// A flag string that stringToBoolean cannot map ends the method through the
			// ExcecaoDadoInvalido catch, which wraps it in ExcecaoErroCAD.
			boolean ind4Digitos = ConversorTiposBanco.stringToBoolean(
			  resParamsTrans.getString(IND_SOL_ULT_4_DIG));						
			
			boolean indSenha = ConversorTiposBanco.stringToBoolean(
					  resParamsTrans.getString(IND_PRECISA_SENHA));
			
			// getInt gives 0 for a NULL password size, installment count, PIN algorithm or plan
			// code.
			int tamanhoSenha = resParamsTrans.getInt(TAMANHO_SENHA);
			int numeroParcelas = resParamsTrans.getInt(NUMERO_PARCELAS);
			int pin = resParamsTrans.getInt(IND_ALG_LEITURA_PIN);
			int codPlano = resParamsTrans.getInt(COD_PLANO_FINAN);
			String tipoOrigem = resParamsTrans.getString(TIPO_ORIGEM_TERMINAL);
			
			// The service fee becomes the value set through setValor in every branch except
			// FINANCIAM.
			CSIBigDecimal valorTaxaServico = new CSIBigDecimal(resParamsTrans.getString(VALOR_TAXA_SERVICO));
			
			String valorString = resParamsTrans.getString(VAL_COMPRAS);
			
			// VAL_COMPRAS stays null when the column is NULL; only the FINANCEIRA and FINANCIAM
			// branches use it.
			CSIBigDecimal valorCompras = null;
			if(valorString != null){
			 valorCompras = new CSIBigDecimal(valorString);
			}
			// DATA_REFERENCIA is converted only when present, so FINANCEIRA, CAR_PARC and
			// CAR_CREDIT may receive a null reference date.
			Data dataReferencia = null;			
			Date date = resParamsTrans.getDate(DATA_REFERENCIA);			
			if(date != null){
			 dataReferencia = ConversorTiposBanco.transformaData(date);

			}			
			String tipoParams = resParamsTrans.getString(TIPO_PARAMS_TRANS);

			// Writes the type code, installment count and password size to standard output on each
			// call that finds a row.
			System.out.println("\n\nTIPO DE PARAMS TRANS CARTAO "+tipoParams);
			System.out.println("\n\nNumero parcelas "+numeroParcelas);
			System.out.println("\n\nTamanho senha "+tamanhoSenha);
				
			// FINANCEIRA and CAR_CREDIT both produce ParamsTransFinanceiraCartaoCredito.
			// FINANCEIRA also passes purchase value, card data, fee and reference date to the
			// constructor, while CAR_CREDIT passes nulls apart from the date and installment count
			// and additionally calls setSolicitaSenha.
			if(tipoParams.equalsIgnoreCase("FINANCEIRA")){
			 ParamsTransFinanceiraCartaoCredito params = 
				new ParamsTransFinanceiraCartaoCredito(0, null, null, 0, valorCompras, null, 
					cartao, vencCartao, nomeCliente, ult4Digitos, 
					ind4Digitos, null, tamanhoSenha, indSenha, valorTaxaServico, 
					dataReferencia, numeroParcelas);			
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


			else if(tipoParams.equalsIgnoreCase("FINANCIAM")){
		   
				// Charges and entry are parsed only when present and go to the constructor
				// together with the plan code and terminal origin.
				CSIBigDecimal valorEncargos = null;
				String valor_encargos = resParamsTrans.getString(VAL_ENCARGOS);
				if(valor_encargos != null){
					valorEncargos = new CSIBigDecimal(valor_encargos);
				}				
				
				CSIBigDecimal valorEntrada = null;
				String valor_entrada = resParamsTrans.getString(VAL_ENTRADA);
				if(valor_entrada != null){
					valorEntrada = new CSIBigDecimal(valor_entrada);
				}
				
			 ParamsTransFinanciamento params = 
				new ParamsTransFinanciamento(0, null, null, 0, null, null, null, null, null, 
					null, false, null, 0,
					  false, null,
						(byte)0, null, codPlano, null,
					  valorEntrada, valorEncargos, tipoOrigem, null); 
			 	
			 	params.setAcao(resParamsTrans.getString(COD_ACAO_FINAN));
			 	params.setAlgorLeituraSenhaPin(pin);
			 	params.setCartao(cartao);
			 	// These columns go straight to CSIBigDecimal, so a FINANCIAM row needs them
			 	// present. setValorEncargos later applies VAL_ENCARGOS again over the value given
			 	// to the constructor.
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
			 	if(valorCompras != null){
			 	 params.setValorCompra(valorCompras);			 	 
			 	}
			 	params.setValorEncargos(new CSIBigDecimal(resParamsTrans.getString(VAL_ENCARGOS)));
			 	params.setVencimentoCartao(vencimentoCartao);
			 	paramsCartao = params;

			}else if(tipoParams.equalsIgnoreCase("CAR_PARC")){

				// The reference date is the only real value given to this constructor; the rest
				// arrives through setters, and the password flag goes to both setPrecisaSenha and
				// setSolicitaSenha.
				ParamsTransFinanceiraCartaoParcelado params = 
				new ParamsTransFinanceiraCartaoParcelado(0, null, null, 0, null, 
					null, null, null, null, 
					null, false, null, 0, 
					false, null, null, dataReferencia, null);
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
			}else if(tipoParams.equalsIgnoreCase("CAR_CREDIT")){
			 ParamsTransFinanceiraCartaoCredito params = new ParamsTransFinanceiraCartaoCredito(0, null, null, 
			  0, null, null, null, null, 
				null, null, false, null, 0, 
				false, null, dataReferencia, 
				numeroParcelas);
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
			}else if(tipoParams.equalsIgnoreCase("CANC_GENER")){
				// Cancellation carries the NSU to cancel and the card number from their own
				// columns through the constructor.
				String nsuCancel = resParamsTrans.getString(NSU_CANCELAMENTO);
				String numCartao = resParamsTrans.getString(NUM_CARTAO_CANC);
				ParamsTransCancelamentoGenerico params = new ParamsTransCancelamentoGenerico(0, null, 
				null, 0, null, null,
				null, null, null, null, 
			   false, nsuCancel, numCartao);
				params.setCartao(cartao);
			  	params.setNomeCliente(nomeCliente);
				params.setSolicit4UltimosDigitos(ind4Digitos);
				params.setValor(valorTaxaServico);
				params.setVencimentoCartao(vencimentoCartao);
				paramsCartao = params;	
			}else if(tipoParams.equalsIgnoreCase("CARTAO")){

				// Plain card parameters: an empty string goes to the constructor, and only card,
				// name, four-digit flag, fee and expiry are set.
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
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos tipos de entrega, "+
				"Coluna correnta = "+colunaCorrente, sqle));
		  }catch(ExcecaoDadoInvalido edi){
		   throw new ExcecaoErroCAD(new ExcecaoLocal("erro dado invalido", edi));			  			
		 }
	  }

	  
	  /**
	   * Reads at most one row and returns null when there is none. colCorr is set to each column
	   * label just before that column is read, so an SQLException message names the column that
	   * failed. Any other exception, such as a failed amount conversion, is wrapped with a generic
	   * message instead. Tipo_Cheque decides the result: a non-null value gives
	   * ParamsTransFinanceiraCheque, and NULL gives a plain ParamsTransCheque.
	   */
	  private ParamsTransCheque criaParamsTransCheque(ResultSet resParamsTransCTF) throws ExcecaoErroCAD{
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
		
		 try{
		 if(resParamsTransCTF.next()){
			
			colCorr = NSU;
			// getInt maps a NULL NSU to 0; the parcel and document-type integers below behave the
			// same.
			int nsu = resParamsTransCTF.getInt(NSU);
			colCorr = TIPO_PARAMS_TRANS;
			resParamsTransCTF.getString(TIPO_PARAMS_TRANS);
			colCorr = NUM_CHEQUE;
			String Num_Cheque = resParamsTransCTF.getString(NUM_CHEQUE);
			colCorr = BANCO;
			String Banco = resParamsTransCTF.getString(BANCO);
			colCorr = AGENCIA;
			String Agencia = resParamsTransCTF.getString(AGENCIA);
			colCorr = CONTA_CORRENTE;
			String Conta_Corrente = resParamsTransCTF.getString(CONTA_CORRENTE);
			colCorr = DATA_REFERENCIA;
			Data Data_Referencia = ConversorTiposBanco.transformaData(resParamsTransCTF.getDate(DATA_REFERENCIA));
			colCorr = NUM_PARCELA;
			int Num_Parcela = resParamsTransCTF.getInt(NUM_PARCELA);
			colCorr = QTD_PARCELAS;
			int Qtd_Parcelas = resParamsTransCTF.getInt(QTD_PARCELAS);
			colCorr = TELEFONE;
			String Telefone = resParamsTransCTF.getString(TELEFONE);
			colCorr = TIPO_CHEQUE;
			String Tipo_Cheque = resParamsTransCTF.getString(TIPO_CHEQUE);
			colCorr = TIPO_DOC_CLIENTE;
			int Tipo_Doc_Cliente = resParamsTransCTF.getInt(TIPO_DOC_CLIENTE);
			colCorr = TIPO_ORIGEM_LOJA;
			String Tipo_Origem_Loja = resParamsTransCTF.getString(TIPO_ORIGEM_LOJA);
			colCorr = TIPO_PGTO_CHEQUE;
			String Tipo_Pgto_Cheque = resParamsTransCTF.getString(TIPO_PGTO_CHEQUE);
			colCorr = VALOR_ENTRADA;
			// An exception from converting these four amounts reaches the generic catch, whose
			// message does not include colCorr.
			CSIBigDecimal Valor_Entrada = new CSIBigDecimal(resParamsTransCTF.getString(VALOR_ENTRADA));
			colCorr = VALOR_TOTAL_CUPOM;
			CSIBigDecimal Valor_Total_Cupom = new CSIBigDecimal(resParamsTransCTF.getString(VALOR_TOTAL_CUPOM));
			colCorr = VALOR_TOTAL_ENCARGOS;
			CSIBigDecimal Valor_Total_Encargos = new CSIBigDecimal(resParamsTransCTF.getString(VALOR_TOTAL_ENCARGOS));
			colCorr = VALOR_TORAL_PLANO;
			CSIBigDecimal Valor_Toral_Plano = new CSIBigDecimal(resParamsTransCTF.getString(VALOR_TORAL_PLANO));
			colCorr = DATA_VENCIMENTO;
			Data Data_Vencimento = ConversorTiposBanco.transformaData(resParamsTransCTF.getDate(DATA_VENCIMENTO));
			colCorr = MATRICULA_FISCAL;
			String Matricula_Fiscal = resParamsTransCTF.getString(MATRICULA_FISCAL);
			colCorr = NUMERO_DOC_CLIENTE;
			String Numero_Doc_Cliente = resParamsTransCTF.getString(NUMERO_DOC_CLIENTE);
			colCorr = IND_CLIENTE_VIP;
			resParamsTransCTF.getString(IND_CLIENTE_VIP);
			colCorr = CODIGO_CRITICA;
			resParamsTransCTF.getString(CODIGO_CRITICA);
			colCorr = DATA_CONTRATO;
			ConversorTiposBanco.transformaData(resParamsTransCTF.getDate(DATA_CONTRATO));
			colCorr = NOME_CLIENTE;
			resParamsTransCTF.getString(NOME_CLIENTE);
			colCorr = NOME_FINANCEIRA;
			resParamsTransCTF.getString(NOME_FINANCEIRA);
			colCorr = NUMERO_CARTORIO;
			resParamsTransCTF.getString(NUMERO_CARTORIO);
			
			colCorr = NUMERO_CONTRATO;
			resParamsTransCTF.getString(NUMERO_CONTRATO);
			colCorr = NUMERO_TERMO_ADESAO;
			resParamsTransCTF.getString(NUMERO_TERMO_ADESAO);
			colCorr = NUMERO_VIAS;
			resParamsTransCTF.getInt(NUMERO_VIAS);
			
			colCorr = IND_PEDE_CART_FISCAL;
			resParamsTransCTF.getString(IND_PEDE_CART_FISCAL);
			colCorr = IND_PEDE_TELEFONE;
			resParamsTransCTF.getString(IND_PEDE_TELEFONE);			
			colCorr = TERMO_ADESAO;
			resParamsTransCTF.getString(TERMO_ADESAO);
			colCorr = VALOR_MULTA;
			new CSIBigDecimal(resParamsTransCTF.getString(VALOR_MULTA));
			colCorr = VALOR_TAC;			
			new CSIBigDecimal(resParamsTransCTF.getString(VALOR_TAC));
			colCorr = VALOR_TAXA;
			new CSIBigDecimal(resParamsTransCTF.getString(VALOR_TAXA));
			colCorr = NUMERO_IDENTIFICACAO;
			resParamsTransCTF.getString(NUMERO_IDENTIFICACAO);
			colCorr = NUMERO_TRANS_ORIG;

			resParamsTransCTF.getString(NUMERO_TRANS_ORIG);
			colCorr = PEDIDO;
			resParamsTransCTF.getString(PEDIDO);

			
			colCorr = IND_SOLICITA_FORCADA;
			resParamsTransCTF.getString(IND_SOLICITA_FORCADA);
			colCorr = IND_TRANS_FORCADA;
			resParamsTransCTF.getString(IND_TRANS_FORCADA);
			

			colCorr = VALOR_PRESENTE;
			new CSIBigDecimal(resParamsTransCTF.getString(VALOR_PRESENTE));
			colCorr = DATA_BASE;
			Data Data_Base = ConversorTiposBanco.transformaData(resParamsTransCTF.getDate(DATA_BASE));

		   
			// The financial cheque receives the cupom total twice, as the base value and as the
			// later total argument, and Tipo_Doc_Cliente is narrowed to a byte.
			if(Tipo_Cheque != null){
			 paramsTransCTF = new ParamsTransFinanceiraCheque(				
				nsu, "", Numero_Doc_Cliente, 0, Valor_Total_Cupom, null, 				
				Num_Cheque, Banco, Agencia, (byte)0, Conta_Corrente, Data_Referencia, 
				"", "", Data_Vencimento, Tipo_Cheque, Valor_Total_Encargos, Qtd_Parcelas,
				Num_Parcela, Tipo_Origem_Loja, Telefone, Matricula_Fiscal, 
				"", Valor_Entrada, Valor_Toral_Plano, Valor_Total_Cupom, 
				Tipo_Pgto_Cheque, (byte)Tipo_Doc_Cliente, Numero_Doc_Cliente, Data_Base);

		   
			}else{
			 // A plain cheque keeps only NSU, client document, cupom total and the bank fields;
			 // installment and financing columns read above are not passed on.
			 paramsTransCTF = new ParamsTransCheque(nsu, "", Numero_Doc_Cliente, 0, Valor_Total_Cupom, null, Num_Cheque, 
				Banco, Agencia, (byte) 0, Conta_Corrente, Data_Referencia, null, null);
			}
			}
			return paramsTransCTF;
		 }catch(SQLException sqle){
		   throw new ExcecaoErroCAD(new ExcecaoLocal("erro buscando os dados para montar o RecebimentoCTF "+
				"colCorr = "+colCorr, sqle));
		 }catch(Exception e){			
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao da respostaCTF",e));
		 }
	  }
	  


	 /**
	  * Reads at most one row and builds one of three query parameter types. The type is chosen by
	  * an exact, case-sensitive match on Tipo_Params_Trans, and an empty result or any other code
	  * returns null. The CONS_TIT variant also runs the title query through con and attaches its
	  * rows. colCorr names the column being read for SQLException messages. The finally block
	  * closes only the title query's statement and result set, never the caller's result set.
	  */
	 private ParamsTransConsultaCliente criaParamsTransConsultaCliente(Connection con, ResultSet resParamsTransCTF) throws ExcecaoErroCAD{
		
		String CODIGO_EMPRESA = "Codigo_Empresa";
		String NUMERO_LOJA = "Numero_Loja";
		String COD_COMPONENTE = "Cod_Componente";
		String DATA_TRANSACAO = "Data_Transacao";
		String NSU = "NSU";
		String NSU_ITEM = "NSU_Item";
		String SEQ_RECEBIMENTO = "Seq_Recebimento";
		String TIPO_PARAMS_TRANS = "Tipo_Params_Trans";
		String CARTAO = "Cartao";
		String CREDITOS_HAVER = "Creditos_Haver";
		String CREDITOS_JUROS = "Creditos_Juros";
		String NOME_CLIENTE = "Nome_Cliente";
		String SALDO_DISPONIVEL = "Saldo_Disponivel";
		String TOTAL_ENCARGOS = "Total_Encargos";
		String HABILITADO = "Habilitado";
		String LIMITE = "Limite";
		String TITULO = "Titulo";

		String ITEM_CONSULTA = "Item_Consulta";
		String QTD_EM_ABERTO = "Qtd_Em_Aberto";
		String QTD_RETORNADOS = "Qtd_Retornados";
		
		String NUMERO = "Numero";
		String VALOR_ENCARGOS = "Valor_Encargos";
		String VALOR_SALDO = "Valor_Saldo";
		String DATA_VENCIMENTO = "Data_Vencimento";
		
		
		ParamsTransConsultaCliente paramsTransCTF = null;
		String colCorr = "";
		ResultSet resParamsTit = null;
		
	    PreparedStatement pstmtParamsTransCTF = null;		
		
	    try{
		  if(resParamsTransCTF.next()){
			colCorr = CODIGO_EMPRESA;
			resParamsTransCTF.getString(CODIGO_EMPRESA);
			colCorr = NUMERO_LOJA;
			resParamsTransCTF.getString(NUMERO_LOJA);
			colCorr = COD_COMPONENTE;
			resParamsTransCTF.getString(COD_COMPONENTE);
			colCorr = DATA_TRANSACAO;
			ConversorTiposBanco.transformaData(resParamsTransCTF.getDate(DATA_TRANSACAO));
			colCorr = NSU;
			int nsu = resParamsTransCTF.getInt(NSU);
			colCorr = NSU_ITEM;
			int nsu_item = resParamsTransCTF.getInt(NSU_ITEM);
			colCorr = SEQ_RECEBIMENTO;
			int seq_recebimento = resParamsTransCTF.getInt(SEQ_RECEBIMENTO);
			colCorr = TIPO_PARAMS_TRANS;
			String tipo_params_trans = resParamsTransCTF.getString(TIPO_PARAMS_TRANS);
			colCorr = CARTAO;
			String cartao = resParamsTransCTF.getString(CARTAO);
			colCorr = CREDITOS_HAVER;
			// Credits, balance and limit are parsed for every type even where the chosen type does
			// not use them, so a bad value in any of them fails the call for all three types.
			CSIBigDecimal creditos_haver = new CSIBigDecimal(resParamsTransCTF.getString(CREDITOS_HAVER));
			colCorr = CREDITOS_JUROS;
			CSIBigDecimal creditos_juros = new CSIBigDecimal(resParamsTransCTF.getString(CREDITOS_JUROS));
			colCorr = NOME_CLIENTE;
			String nome_cliente = resParamsTransCTF.getString(NOME_CLIENTE);
			colCorr = SALDO_DISPONIVEL;
			CSIBigDecimal saldo_disponivel = new CSIBigDecimal(resParamsTransCTF.getString(SALDO_DISPONIVEL));
			colCorr = TOTAL_ENCARGOS;
			new CSIBigDecimal(resParamsTransCTF.getString(TOTAL_ENCARGOS));
			colCorr = HABILITADO;
			resParamsTransCTF.getString(HABILITADO);
			colCorr = LIMITE;
			CSIBigDecimal limite = new CSIBigDecimal(resParamsTransCTF.getString(LIMITE));
			colCorr = TITULO;
			resParamsTransCTF.getString(TITULO);
			
			colCorr = ITEM_CONSULTA;
			String item_consulta = resParamsTransCTF.getString(ITEM_CONSULTA);
			colCorr = QTD_EM_ABERTO;
			int qtd_em_aberto = resParamsTransCTF.getInt(QTD_EM_ABERTO);
			colCorr = QTD_RETORNADOS;
			int qtd_retornados = resParamsTransCTF.getInt(QTD_RETORNADOS);
		   
		   
			// Exact comparison: a lower-case code or any other value leaves the result null.
			if("CONSULTA".equals(tipo_params_trans)){
			 ParamsTransConsultaCliente p =  new ParamsTransConsultaCliente(nsu, "", "", 0, null, null, cartao); 
			 p.setCreditosHaver(creditos_haver);
			 p.setCreditosJuros(creditos_juros);
			 p.setNomeCliente(nome_cliente);
			 p.setSaldoDisponivel(saldo_disponivel); 
			 paramsTransCTF = p;
			}else if("CONS_LIM".equals(tipo_params_trans)){
			 ParamsTransConsultaLimiteCliente p =  new ParamsTransConsultaLimiteCliente(nsu, "", "", 0, null, null, cartao); 
			 p.setCreditosHaver(creditos_haver);
			 p.setCreditosJuros(creditos_juros);
			 p.setNomeCliente(nome_cliente);
			 p.setSaldoDisponivel(saldo_disponivel); 
			 p.setLimite(limite);
			 paramsTransCTF = p;
			}else if("CONS_TIT".equals(tipo_params_trans)){


			 ParamsTransConsultaTitulosCliente p =  new ParamsTransConsultaTitulosCliente(nsu, "", "", 0, null, null, cartao, item_consulta); 
			 p.setCreditosHaver(creditos_haver);
			 p.setCreditosJuros(creditos_juros);
			 p.setNomeCliente(nome_cliente);
			 p.setSaldoDisponivel(saldo_disponivel);			 
			 p.setQuantidadeEmAberto(qtd_em_aberto);
			 p.setQuantidadeRetornados(qtd_retornados); 

			 // The key is rebuilt from this row's date, component, NSU and store. It is bound from
			 // parameter position 1, and NSU_Item and Seq_Recebimento then fill positions 5 and 6.
			 ChaveTransacao chave = new ChaveTransacao(
			 ConversorTiposBanco.transformaData(resParamsTransCTF.getDate(DATA_TRANSACAO)),
			 resParamsTransCTF.getString(COD_COMPONENTE),
			 resParamsTransCTF.getInt(NSU),
			 resParamsTransCTF.getString(NUMERO_LOJA));

			 pstmtParamsTransCTF =
				con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_PARAMS_TRANS_TITULOS));
			 pstmtParamsTransCTF = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtParamsTransCTF, chave,1);	

			 pstmtParamsTransCTF.setInt(5, nsu_item);
			 pstmtParamsTransCTF.setInt(6, seq_recebimento);

			 resParamsTit = pstmtParamsTransCTF.executeQuery();
			
			 // Titles go into a fixed array of 100. Slots past the rows read stay null, and a
			 // 101st row throws ArrayIndexOutOfBoundsException, which the generic catch wraps in
			 // ExcecaoErroCAD.
			 ParamsTitulo[] paramsTitulos = new ParamsTitulo[100];
			 int i = 0;
			 while(resParamsTit.next()){
			   colCorr = TIPO_PARAMS_TRANS;
				String numero = resParamsTit.getString(TIPO_PARAMS_TRANS);
			   colCorr = VALOR_ENCARGOS;
				CSIBigDecimal Valor_Encargos = new CSIBigDecimal(resParamsTit.getString(VALOR_ENCARGOS));
			   colCorr = VALOR_SALDO;
				CSIBigDecimal Valor_Saldo = new CSIBigDecimal(resParamsTit.getString(VALOR_SALDO));
			   colCorr = DATA_VENCIMENTO;
				Data Data_Vencimento = ConversorTiposBanco.transformaData(resParamsTit.getDate(DATA_VENCIMENTO));

				paramsTitulos[i] = new ParamsTitulo(numero,Data_Vencimento,Valor_Saldo,Valor_Encargos);
				i++;
			 }
			p.setTitulos(paramsTitulos);			  
			paramsTransCTF = p;
			}
		 }
		 return paramsTransCTF;
	  }catch(SQLException sqle){
		throw new ExcecaoErroCAD(new ExcecaoLocal("erro buscando os dados para montar o RecebimentoCTF "+
			 "colCorr = "+colCorr, sqle));
	  }catch(Exception e){			
		 throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao da respostaCTF",e));
	  }finally{
		 try{
		  if(resParamsTit != null)resParamsTit.close();
		  if(pstmtParamsTransCTF != null)pstmtParamsTransCTF.close();
		}catch(SQLException e){}		
	  }
	}
	
	  
	  /**
	   * Builds the CTF request parameters stored for the current payment row without moving that
	   * row's cursor. TIPO_PARAMS_TRANS is matched exactly. PAGAMENTO, PGTO_DETALHE and
	   * CANCEL_PGTO run the payment parameter query, keyed by the row's transaction key and
	   * Numero_Documento, and hand its result to criaParamsTransPagto. The internal CTF parameters
	   * and the shared fields are then filled from the payment row itself. When no builder
	   * produced an object, the method returns null.
	   */
	  private ParamsTransCTF criaParamsTransCTF(Connection con, ResultSet resInfPagto) throws ExcecaoErroCAD{
		String BUSCA_PARAMS_TRANS_PAGTO_Inf_pgt = "BUSCA_PARAMS_TRANS_PAGTO_Inf_pgt";
		
		String BUSCA_PARAMS_TRANS_CHEQUE_Inf_pgt = "BUSCA_PARAMS_TRANS_CHEQUE_Inf_pgt";


		String BUSCA_PARAMS_TRANS_CONS_CLI_Inf_pgt = "BUSCA_PARAMS_TRANS_CONS_CLI_Inf_pgt";

		
		String BUSCA_PARAMS_TRANS_CARTAO_Inf_pgt = "BUSCA_PARAMS_TRANS_CARTAO_Inf_pgt";
		
		
		PreparedStatement pstmtParamsTransPagto = null; 
		ResultSet resParamsTransPagto = null;
		
		try{
		  ParamsTransCTF paramsTransCTF = null;
		  String tipoParamsTrans = resInfPagto.getString(TIPO_PARAMS_TRANS);
		  String templateCorrente = "";
		  // Key built from the outer row's date, component, NSU and store; the payment query binds
		  // it from position 1 and puts Numero_Documento at position 5.
		  ChaveTransacao chave = new ChaveTransacao(
			 ConversorTiposBanco.transformaData(resInfPagto.getDate("DATA_TRANSACAO")),
			 resInfPagto.getString("COD_COMPONENTE"),
			 resInfPagto.getInt(NSU),
			 resInfPagto.getString("NUMERO_LOJA"));
		  
		  if("CHEQUE".equals(tipoParamsTrans)){
			 paramsTransCTF = criaParamsTransCheque(resParamsTransPagto);
		  
		  }else if("PAGAMENTO".equals(tipoParamsTrans) || "PGTO_DETALHE".equals(tipoParamsTrans) || "CANCEL_PGTO".equals(tipoParamsTrans)){		 
			
			// An ExcecaoObjetoInexistente anywhere in this method is reported with this payment
			// template's name.
			pstmtParamsTransPagto = con.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate(BUSCA_PARAMS_TRANS_PAGTO_Inf_pgt));			
			pstmtParamsTransPagto = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtParamsTransPagto,chave,1);
			// Numero_Documento restricts the query to the parameters of this payment entry's
			// document.
			pstmtParamsTransPagto.setString(5,resInfPagto.getString(Numero_Documento));
			resParamsTransPagto = pstmtParamsTransPagto.executeQuery();
				// criaParamsTransPagto reads both the query's first row and the outer row, so it
				// must run before the finally block closes the query.
				paramsTransCTF= criaParamsTransPagto(resParamsTransPagto,resInfPagto, tipoParamsTrans);
		  
		  }else if("CONSULTA".equals(tipoParamsTrans)){
			 paramsTransCTF =  criaParamsTransConsultaCliente(con,resParamsTransPagto);
		  }else if("CARTAO".equals(tipoParamsTrans)){
			 paramsTransCTF = criaParamsTransaCartao(resParamsTransPagto);
		  }
	
		  // Built for every type code, even when paramsTransCTF stays null, so Versao_API_CTF must
		  // convert to CSIBigDecimal for the method to succeed at all.
		  ParametrosInternosCTF parametrosInternosCTF = new ParametrosInternosCTF(
			 new CSIBigDecimal(resInfPagto.getString(Versao_API_CTF)),
			 resInfPagto.getInt(Tipo_CTF),
			 resInfPagto.getInt(Timeout),
			 resInfPagto.getString(Num_Loja_CTF),
			 resInfPagto.getString(Numero_Loja),
			 resInfPagto.getString(Cod_Componente),
			 ConversorTiposBanco.transformaData(resInfPagto.getDate(Data_Abertura_Comp_CTF)));
		  // These shared fields overwrite whatever the specific builder set; setValor, for
		  // instance, replaces any earlier value with Valor_Trans_CTF.
		  if(paramsTransCTF != null){
			 paramsTransCTF.setOperacao(resInfPagto.getString(Cod_Oper_CTF));
			 paramsTransCTF.setParametrosInternos(parametrosInternosCTF);
			 paramsTransCTF.setNumDocumento(resInfPagto.getString(Num_Documento_CTF));
			 paramsTransCTF.setCodigoMoeda(resInfPagto.getInt(Codigo_Moeda_CTF));
			 paramsTransCTF.setValor(new CSIBigDecimal(resInfPagto.getString(Valor_Trans_CTF)));
			 paramsTransCTF.setBit62(resInfPagto.getString(Bit_62_CTF));
			 paramsTransCTF.setNumTransacao(resInfPagto.getInt(Num_Trans_CTF));
		  }
		  
		  return paramsTransCTF;
	   }catch(SQLException sqle){	
		  sqle.printStackTrace();	
		  throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao do conjunto informacao Pagamento",sqle));
		}catch(ExcecaoErroControle eec){
		  throw new ExcecaoErroCAD(new ExcecaoLocal(this+" :::ExcecaoErroControle Indica problemas no acesso ao arquivo" +
													 " de configuração da CXTEF especificado em"+ " ARQ_CONFIG.",eec));
		}catch(ExcecaoObjetoInexistente eoi){
		 throw new ExcecaoErroCAD(new ExcecaoLocal("nao encontrei esse template: "+BUSCA_PARAMS_TRANS_PAGTO_Inf_pgt, eoi));
		}finally{
		  // The payment query's result set and statement are closed here, after
		  // criaParamsTransPagto has consumed them; close errors are ignored.
		  try{
			 if(resParamsTransPagto != null)resParamsTransPagto.close();
			 if(pstmtParamsTransPagto != null)pstmtParamsTransPagto.close();
		  }catch(SQLException e){}
		}
	  }
	  
	  
	  

	  /**
	   * Builds payment parameters from the first row of the payment parameter query plus values
	   * from the outer payment row, and returns null when the query gave no row. tipo, compared
	   * without regard to case, picks the concrete class. CANCEL_PGTO wraps a filled base object
	   * in ParamsTransCancelamentoPagamento, PGTO_DETALHE starts from
	   * ParamsTransPagamentoDetalhes, and any other code keeps the plain ParamsTransPagamento. The
	   * shared steps after the branch then run on whichever object params holds.
	   */
	  private ParamsTransPagamento criaParamsTransPagto(ResultSet resParamsTrans, ResultSet resInfPagto, String tipo) throws ExcecaoErroCAD{
	
		String CODIGO_EMPRESA 					= "CODIGO_EMPRESA";
		String NUMERO_LOJA 						= "NUMERO_LOJA";
		String COD_COMPONENTE 					= "COD_COMPONENTE";
		String DATA_TRANSACAO 					= "DATA_TRANSACAO";
		String NSU 								= "NSU";
		String NSU_ITEM							= "NSU_ITEM";
		String SEQ_RECEBIMENTO 					= "SEQ_RECEBIMENTO";
		
		String VAL_ENCARGOS 					= "VAL_ENCARGOS";
		String NUM_TITULO 						= "NUM_TITULO";
		String BAIXA_FORCADA 					= "BAIXA_FORCADA";
		String IDF_FISCAL 						= "IDF_FISCAL";
		String QTD_FORMAS_PGTO 					= "QTD_FORMAS_PGTO";
		String NOME_CLIENTE 					= "NOME_CLIENTE";
		String TIPO_ACAO 						= "TIPO_ACAO";
		String NSU_CANCELAMENTO 				= "NSU_CANCELAMENTO";
		String DETALHES 						= "DETALHES";
		String DIFERENCA 						= "DIFERENCA";

		
		ParamsTransPagamento params = null;
		String colunaCorrente = "";
		try{
		  if(resParamsTrans.next()){
			// The base object is created before the branch so CANCEL_PGTO can fill it and hand it
			// to the wrapper; PGTO_DETALHE replaces it with a new object.
			params = new ParamsTransPagamento(0, null, null, 0, null, null, 
			  (byte)0, null, null, null, 
			  null, null, null, null);		
			
		   if(tipo.equalsIgnoreCase("CANCEL_PGTO")){
			  
			  colunaCorrente = TIPO_ACAO;
			  params.setAcao(resParamsTrans.getString(TIPO_ACAO));
			  colunaCorrente = BAIXA_FORCADA;
			  params.setBaixaForcada(resParamsTrans.getString(BAIXA_FORCADA));
				
			  colunaCorrente = NUM_TITULO;
			  params.setNumerotTitulo(resParamsTrans.getString(NUM_TITULO));
			  colunaCorrente = IDF_FISCAL;
			  params.setIdFiscal(resParamsTrans.getString(IDF_FISCAL));			  
			  colunaCorrente = VAL_ENCARGOS;
			  params.setEncargosRestantesTitulo(new CSIBigDecimal(resParamsTrans.getString(VAL_ENCARGOS)));
			   colunaCorrente = NOME_CLIENTE;
			   params.setNomeCliente(resParamsTrans.getString(NOME_CLIENTE));
			  colunaCorrente = DIFERENCA;
			   params.setSaldoRestanteTitulo(new CSIBigDecimal(resParamsTrans.getString(DIFERENCA)));
			  colunaCorrente = NSU_CANCELAMENTO;
				// The wrapper is built from the filled base and the cancellation NSU, and the
				// shared steps below then set the same fields again on the wrapper.
				params = new ParamsTransCancelamentoPagamento(
				  params,
				  resParamsTrans.getString(NSU_CANCELAMENTO));
			  
			  }else if(tipo.equalsIgnoreCase("PGTO_DETALHE")){
				params = new ParamsTransPagamentoDetalhes(0, null, null, 0, null, null, (byte) 0, null, null, null, null, null, null, null);				
				// DETALHES becomes a one-element array, which holds null when the column is NULL.
				String[] array = {resParamsTrans.getString(DETALHES)};			
				((ParamsTransPagamentoDetalhes)params).setDetalhes(array);
				ParamsTransPagamentoDetalhes detalhes = (ParamsTransPagamentoDetalhes) params;
				colunaCorrente = DIFERENCA;
				detalhes.setDiferenca(new CSIBigDecimal(resParamsTrans.getString(DIFERENCA)));
				
			  }
			  		  
			  colunaCorrente = TIPO_ACAO;
			  params.setAcao(resParamsTrans.getString(TIPO_ACAO));	
			  
			  colunaCorrente = BAIXA_FORCADA;
			  params.setBaixaForcada(resParamsTrans.getString(BAIXA_FORCADA));
				
			  colunaCorrente = NUM_TITULO;
			  params.setNumerotTitulo(resParamsTrans.getString(NUM_TITULO));
			  colunaCorrente = IDF_FISCAL;
			  params.setIdFiscal(resParamsTrans.getString(IDF_FISCAL));			  
			  colunaCorrente = VAL_ENCARGOS;
			  params.setEncargosRestantesTitulo(new CSIBigDecimal(resParamsTrans.getString(VAL_ENCARGOS)));
			  colunaCorrente = NOME_CLIENTE;
			  params.setNomeCliente(resParamsTrans.getString(NOME_CLIENTE));

			  // From here the values come from resInfPagto, the outer payment row, not from the
			  // parameter query; colunaCorrente is updated before only some of these reads.
			  colunaCorrente = "Credito_Haver_Gerado";
			  params.setCreditoHaverGerado(new CSIBigDecimal(resInfPagto.getString(Credito_Haver_Gerado)));
			  params.setCpfCgc(resInfPagto.getString(CGC_CPF_CTF));
			  colunaCorrente = "Credito_Haver_Utilizado";
			  params.setCreditoHaverUtilizado(new CSIBigDecimal(resInfPagto.getString(Credito_Haver_Utilizado)));
			  colunaCorrente = "Credito_Juros_Gerado";
			  params.setCreditoJurosGerado(new CSIBigDecimal(resInfPagto.getString(Credito_Juros_Gerado)));
			  colunaCorrente = "Credito_Juros_Utilizado";
			  params.setCreditoJurosUtilizado(new CSIBigDecimal(resInfPagto.getString(Credito_Juros_Utilizado)));
			  colunaCorrente = "Desconto_Encargos";
			  params.setDescontoEncargos(new CSIBigDecimal(resInfPagto.getString(Desconto_Encargos)));
			  params.setDescricaoPagamento(resInfPagto.getString(Descricao_Pagamentos));  
			  // Tipo_CGCCPF_CTF is narrowed to a byte, keeping its low eight bits, and NULL reads
			  // as 0.
			  params.setTipoCpfCgc((byte) resInfPagto.getInt(Tipo_CGCCPF_CTF));
			  params.setTipoOrigem(resInfPagto.getString(Tipo_Origem));
		  }
		  return params;
		}catch(SQLException sqle){
		   throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos tipos de entrega, "+
				 "Coluna correnta = "+colunaCorrente, sqle));
		}
	  }
	  
	  /**
	   * Loads the insurance lines of a crediario payment with one keyed query and stores them on
	   * info as three parallel arrays of code, value and date, where index i in each array
	   * describes the same row. The key comes from the current payment row, whose cursor is left
	   * untouched. A query that returns no rows gives three empty arrays.
	   */
	  private void criaInformacoesSeguroCrediario(Connection con, ResultSet resInfPagto, InformacoesPagamentoExtensivel info) throws ExcecaoErroCAD{
		 String BUSCA_SEGUROS_PAGTO_CREDIARIO = "BUSCA_SEGUROS_PAGTO_CREDIARIO";
		 
		 PreparedStatement pstmt = null; 
		 ResultSet res =  null; 
		 
		 try{
			String templateCorrente = "";
			ChaveTransacao chave = new ChaveTransacao(
												ConversorTiposBanco.transformaData(resInfPagto.getDate("DATA_TRANSACAO")),
												resInfPagto.getString("COD_COMPONENTE"),
												resInfPagto.getInt("NSU"),
												resInfPagto.getString("NUMERO_LOJA"));
		   
			pstmt = con.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate(BUSCA_SEGUROS_PAGTO_CREDIARIO));
			pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt,chave,1);
			res = pstmt.executeQuery();
		   
			// The vectors grow with a row count not known in advance and are copied afterwards
			// into arrays of exactly that size.
			Vector codSeguros = new Vector();
			Vector valSeguros = new Vector();
			Vector datVencimento = new Vector();			
			
			while(res.next()){								
				codSeguros.add(res.getString("COD_SEGURO"));				
				
				String valor = res.getString("VAL_SEGURO"); 
				// A NULL, blank or unparsable value becomes CSIBigDecimal.ZERO, so every code
				// keeps a value at the same index.
				if(valor != null && !valor.equalsIgnoreCase("")) {
					try{					
						valSeguros.add(new CSIBigDecimal(valor));
					}catch (Exception e){
						valSeguros.add(CSIBigDecimal.ZERO);
					}
				} else {
					valSeguros.add(CSIBigDecimal.ZERO);
				}
				
				Data data = ConversorTiposBanco.transformaData(res.getDate("DATA_SEGURO"));
				datVencimento.add(data);
			}		
				
			// All three arrays are sized from codSeguros. Each loop pass added exactly one element
			// to every vector, so the three sizes agree and the copy below cannot overrun.
			String[] arrayCodigos = new String[codSeguros.size()];
			CSIBigDecimal[] arrayValores = new CSIBigDecimal[codSeguros.size()];
			Data[] arrayDatas = new Data[codSeguros.size()];
			
			for(int i = 0; i < codSeguros.size(); i++) {
				arrayCodigos[i] = (String) codSeguros.elementAt(i);				
				arrayValores[i] = (CSIBigDecimal) valSeguros.elementAt(i);				
				arrayDatas[i] = (Data) datVencimento.elementAt(i);				
			}
			// The dates, values and codes are set only after the query has been read to its end,
			// so a failure part way through leaves info without insurance arrays.
			info.setDataVencimentoSeguro(arrayDatas);						
			info.setValorSeguro(arrayValores);
			info.setCodigoSeguro(arrayCodigos);

		 }catch(SQLException sqle){	
			sqle.printStackTrace();	
		   throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao do conjunto informacao Pagamento",sqle));
		 }catch(ExcecaoObjetoInexistente eoi){
		   throw new ExcecaoErroCAD(new ExcecaoLocal("nao encontrei esse template: "+BUSCA_SEGUROS_PAGTO_CREDIARIO, eoi));
		 }finally{
			try{
			 if(res != null)res.close();
			 if(pstmt != null)pstmt.close();
			}catch(SQLException e){}
		 }
	  }	
	}

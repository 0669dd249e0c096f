package com.fensaro.services.apiTef;

import com.fensaro.info.datas.Data;
import com.fensaro.info.paramsCTF.ParamsTitulo;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransConsultaLimiteCliente;
import com.fensaro.info.paramsCTF.ParamsTransConsultaTitulosCliente;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCheque;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraChequeExtensivel;
import com.fensaro.info.paramsCTF.ParamsTransFinanciamento;
import com.fensaro.info.paramsCTF.ParamsTransPagamento;
import com.fensaro.info.paramsCTF.ParamsTransUsoCupomTroca;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroParametros;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Turns the CTF field 62 text of a TEF response into the typed ParamsTrans object for each
 * operation. Every field is read at a fixed character position, so any layout change has to be
 * made in each method that reads that operation.
 */
public class MontadorParamsTransCTF {

	/**
	 *  Condicoes para operacao do parametro:
	 *  		Consulta Limite do Cliente = E9
	 *  		Consulta Titulos do Cliente = F0
	 *  		Financiamento = EC
	 *  		Financeira Cheque = AA ou AC
	 *  		Pagamento = F3
	 */		
	public ParamsTransCTF montaParamsTransCTF(ParamsTransCTF paramsTransCTF, RespostaCTF resposta) throws ExcecaoErroParametros {
		
		ParamsTransCTF params = null;
		// The resposta is read before the null check, so a null resposta fails with
		// NullPointerException and not with ExcecaoErroParametros.
		String bit62 = resposta.getBit62();
	 	/** @todo Verificar se o metodo sera sincronizado ou nao */
	 	if (paramsTransCTF != null) {
	 		// Everything inside this try is wrapped: a short bit62 (StringIndexOutOfBounds), a
	 		// non-numeric count (NumberFormatException) or a wrong subclass (ClassCastException)
	 		// all become ExcecaoErroParametros. The cause is only printed.
	 		try {
				CSIDebug.println("********************************************");
				CSIDebug.println(bit62.length());
				CSIDebug.println(bit62);
				CSIDebug.println("********************************************");
	
				// Any operation code that no branch handles leaves params null, and the caller
				// receives null without an exception.
				if(paramsTransCTF.getOperacao().equals("E9")){
					/** Montador de Parametros ParamsTransConsultaLimiteCliente */
	
					/** Obter Dados do Cliente */
					// TODO: verificar se existem mais campos (paddings?) Que sejam necessariamente retirados dos dados que vem em bit62
					ParamsTransConsultaLimiteCliente ptConsultaLimiteCliente = (ParamsTransConsultaLimiteCliente) paramsTransCTF;
					// retirando espacos inuteis do campo 62
					String auxTrans = bit62.substring(0,120);
					// NOME
					String strNome = auxTrans.substring(17,57);
					// The name is fixed width, positions 17 to 56, and any trailing spaces are
					// kept. Position 57 is skipped in this layout.
					ptConsultaLimiteCliente.setNomeCliente(strNome);
					// STATUS
					String strStatus = auxTrans.substring(58,60);
					// Status is two characters, 58 to 59. Any value other than STATUS_HABILITADO,
					// including spaces, is stored as STATUS_DESABILITADO.
					if (strStatus.equals(ConstantesParamsCTF.STATUS_HABILITADO)) {
						// HABILITADO
						ptConsultaLimiteCliente.setStatus(ConstantesParamsCTF.STATUS_HABILITADO);
					} else {
						// DESABILITADO
						ptConsultaLimiteCliente.setStatus(ConstantesParamsCTF.STATUS_DESABILITADO);
					}
					// CODIGO HABILITADO
					String strHabilitado = auxTrans.substring(60,61).toUpperCase();
					// Position 60 is upper-cased first, so a lowercase flag is accepted. Anything
					// that does not match counts as not enabled.
					if (strHabilitado.equals(ConstantesParamsCTF.COMPRA_HABILITADO)) {
						ptConsultaLimiteCliente.setHabilitado(true);
					} else { // 'N'
						ptConsultaLimiteCliente.setHabilitado(false);
					}
					// LIMITE CLIENTE
					CSIBigDecimal limite = CSIBigDecimal.getInstance(auxTrans.substring(61,73));
					// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
					// divide por 100 para trabalhar com 2 casas decimais
					limite = limite.movePointLeft(2);
					// Amounts are 12-digit fields in cents. For example "000000012345" becomes
					// 123.45 after movePointLeft(2).
					ptConsultaLimiteCliente.setLimite(limite);
					// SALDO DO CLIENTE
					CSIBigDecimal saldo = CSIBigDecimal.getInstance(auxTrans.substring(73,85));
					// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
					// divide por 100 para trabalhar com 2 casas decimais
					saldo = saldo.movePointLeft(2);
					ptConsultaLimiteCliente.setSaldoDisponivel(saldo);
					// ENCARGOS
					CSIBigDecimal encargos = CSIBigDecimal.getInstance(auxTrans.substring(85,97));
					// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
					// divide por 100 para trabalhar com 2 casas decimais
					encargos = encargos.movePointLeft(2);
					ptConsultaLimiteCliente.setEncargos(encargos);
					// CREDITOS HAVER
					CSIBigDecimal cHaver = CSIBigDecimal.getInstance(auxTrans.substring(97,109));
					// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
					// divide por 100 para trabalhar com 2 casas decimais
					cHaver = cHaver.movePointLeft(2);
					ptConsultaLimiteCliente.setCreditosHaver(cHaver);
					// CREDITOS JUROS
					CSIBigDecimal cJuros = CSIBigDecimal.getInstance(auxTrans.substring(109));
					// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
					// divide por 100 para trabalhar com 2 casas decimais
					cJuros = cJuros.movePointLeft(2);
					// auxTrans was cut to 120 characters, so this last field is positions 109 to
					// 119, 11 digits instead of the 12 of the other amounts. bit62 must be at
					// least 120 characters long.
					ptConsultaLimiteCliente.setCreditosJuros(cJuros);
					/** Fim Obter Dados do Cliente */
	
					/** TRACE do que o parcdor de parametros conseguiu pegar */
					// Cliente
					params = ptConsultaLimiteCliente;
					CSIDebug.println("Dados ParamsTransConsultaLimiteCliente");
					CSIDebug.println("nome="+strNome);
					// Status
					CSIDebug.println("status="+strStatus);
					// Habilitado
					CSIDebug.println("habilitado="+strHabilitado);
					// Limite Cliente
					CSIDebug.println("limite="+limite);
					// Saldo
					CSIDebug.println("saldo="+saldo);
					// Encargos
					CSIDebug.println("encargos="+encargos);
					// Creditos Haver
					CSIDebug.println("cHaver="+cHaver);
					// Creditos Juros
					CSIDebug.println("cJuros="+cJuros);
					/** Fim Teste  TRACE do que o parcdor de parametros conseguiu pegar */
				}
	
				else if (paramsTransCTF.getOperacao().equals("F0")){
					/** Montador de Parametros ParamsTransConsultaTitulosCliente */
					/** Obter Dados do Cliente */
					// TODO: verificar se existem mais campos (paddings?) Que sejam necessariamente retirados dos dados que vem em bit62
					ParamsTransConsultaTitulosCliente ptConsultaTitulosCliente = (ParamsTransConsultaTitulosCliente) paramsTransCTF;
					// retirando espacos inuteis do campo 62
					String auxTrans = bit62.substring(0,112);
					// NOME
					String strNome = auxTrans.substring(17,57);
					// In the F0 layout the header is 112 characters and the amounts start at 58,
					// not 61, because there is no status or flag here.
					ptConsultaTitulosCliente.setNomeCliente(strNome);
					// SALDO DO CLIENTE
					CSIBigDecimal saldo = CSIBigDecimal.getInstance(auxTrans.substring(58,70));
					// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
					// divide por 100 para trabalhar com 2 casas decimais
					saldo = saldo.movePointLeft(2);
					ptConsultaTitulosCliente.setSaldoDisponivel(saldo);
					// ENCARGOS
					CSIBigDecimal encargos = CSIBigDecimal.getInstance(auxTrans.substring(70,82));
					// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
					// divide por 100 para trabalhar com 2 casas decimais
					encargos = encargos.movePointLeft(2);
					ptConsultaTitulosCliente.setEncargos(encargos);
					// CREDITOS HAVER
					CSIBigDecimal cHaver = CSIBigDecimal.getInstance(auxTrans.substring(82,94));
					// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
					// divide por 100 para trabalhar com 2 casas decimais
					cHaver = cHaver.movePointLeft(2);
					ptConsultaTitulosCliente.setCreditosHaver(cHaver);
					// CREDITOS JUROS
					CSIBigDecimal cJuros = CSIBigDecimal.getInstance(auxTrans.substring(94,106));
					// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
					// divide por 100 para trabalhar com 2 casas decimais
					cJuros = cJuros.movePointLeft(2);
					ptConsultaTitulosCliente.setCreditosJuros(cJuros);
					// QUANTIDADE DE TITULOS EM ABERTO
					int quantAberto = Integer.parseInt(auxTrans.substring(106,110));
					// The count of open titles is 4 digits (106 to 109) and is stored only. The
					// loop below uses the returned count.
					ptConsultaTitulosCliente.setQuantidadeEmAberto(quantAberto);
					// QUANTIDADE DE TITULOS NESTA CONSULTA
					int quantConsulta = Integer.parseInt(auxTrans.substring(110));
					// The returned count is the 2 digits at 110 to 111. It sizes the array and the
					// slice that follows, so 0 gives an empty title array.
					ptConsultaTitulosCliente.setQuantidadeRetornados(quantConsulta);
					/** TRACE do que o parcdor de parametros conseguiu pegar */
					// Cliente
					CSIDebug.println("Dados ParamsTransConsultaTitulosCliente");
					CSIDebug.println("nome="+strNome);
					// Saldo
					CSIDebug.println("saldo="+saldo);
					// Encargos
					CSIDebug.println("encargos="+encargos);
					// Creditos Haver
					CSIDebug.println("cHaver="+cHaver);
					// Creditos Juros
					CSIDebug.println("cJuros="+cJuros);
					// quantAberto;
					CSIDebug.println("quantAberto="+quantAberto);
					// quantConsulta;
					CSIDebug.println("quantConsulta="+quantConsulta);
	
					/** Obter Dados dos Titulos do Cliente */
					ParamsTitulo[] titulos = new ParamsTitulo[quantConsulta];
					// Numero do Titulo
					String numTitulo;
					// Data de Vencimento do Titulo
					Data vencimento;
					// Retirando a parte relativa dos titulos para somente esta parte sem espaco na frente
					// TANH TITULO
					int tamanhoTitulo = 42;
	
					// Titles follow the header as fixed 42-character records starting at 112. With
					// 3 titles the slice is 112 to 238, so bit62 must be at least 112 + 42 × count
					// long.
					String strTitulos = bit62.substring(112, 112+(quantConsulta*tamanhoTitulo));
					for (int i = 0; i < quantConsulta; i++) {
						// Retirando um titulo
						String titulo = strTitulos.substring(i*tamanhoTitulo, (i+1)*tamanhoTitulo);
						// TITULO NUM
						numTitulo = titulo.substring(0,10);
						// The record stores the date as yyyymmdd at 10 to 17, and Data takes day,
						// month, year. For example "20240315" gives Data(15, 3, 2024).
						vencimento = new Data(
								Integer.parseInt(titulo.substring(16,18)),
								Integer.parseInt(titulo.substring(14,16)),
								Integer.parseInt(titulo.substring(10,14)));
						// SALDO DO TITULO
						CSIBigDecimal saldoT = CSIBigDecimal.getInstance(titulo.substring(18,30));
						// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
						// divide por 100 para trabalhar com 2 casas decimais
						saldoT = saldoT.movePointLeft(2);
	
						// Title charges are the rest of the record, positions 30 to 41 (12 digits
						// in cents).
						CSIBigDecimal encrgT = CSIBigDecimal.getInstance(titulo.substring(30));
						// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
						// divide por 100 para trabalhar com 2 casas decimais
						encrgT = encrgT.movePointLeft(2);
	
						// TRACE do que o parcdor de parametros conseguiu pegar
						CSIDebug.println("titulo "+i);
						CSIDebug.println("   numTitulo="+numTitulo);
						CSIDebug.println("   vencimento="+vencimento);
						CSIDebug.println("   saldoT="+saldoT);
						CSIDebug.println("   encrgT="+encrgT);
						// fim TRACE
						titulos[i] = new ParamsTitulo(numTitulo, vencimento, saldoT, encrgT);
					}// fim for titulos
					/** Fim Obter Dados dos Titulos do Cliente */
					ptConsultaTitulosCliente.setTitulos(titulos);
					/** Fim Obter Dados do Cliente */
					/** Fim Montador de Parametros ParamsTransConsultaTitulosCliente */
					params = ptConsultaTitulosCliente;
	
				}
				else if (paramsTransCTF.getOperacao().equals("EC")||paramsTransCTF.getOperacao().equals("EC")){
	
					/** Montador de Parametros ParamsTransFinanciamento */
	
					/** Obter Dados Relativos com a Transacao */
					ParamsTransFinanciamento ptFinanc = (ParamsTransFinanciamento) paramsTransCTF;
					// retirando espacos inuteis do campo 62
					String auxTrans = bit62.substring(0,182);
					// NOME
					String strNome = auxTrans.substring(17,57);
					// The EC header is the first 182 characters of bit62, and bit62 must be at
					// least that long.
					ptFinanc.setNomeCliente(strNome);
	
					// ACAO
					String acao = auxTrans.substring(57,58).toUpperCase();
					// Only the two request codes are kept after upper-casing. Any other character,
					// including a space, is stored as NAO_SOLICITA.
					if(acao.equals(ConstantesParamsCTF.SOLICITA_CARTAO_FISCAL) || acao.equals(ConstantesParamsCTF.SOLICITA_CARTAO_GERENTE)){
						ptFinanc.setAcao(acao);
					}else{
						ptFinanc.setAcao(ConstantesParamsCTF.NAO_SOLICITA);
					}
					// DESCRICAO
					String descricao = auxTrans.substring(58,78).toUpperCase();
					// The description (58 to 77) is stored upper-cased with its padding.
					ptFinanc.setDescricaoForma(descricao);
					// VALOR DA VENDA
					CSIBigDecimal vVenda = CSIBigDecimal.getInstance(auxTrans.substring(78,90));
					// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
					// divide por 100 para trabalhar com 2 casas decimais
					vVenda = vVenda.movePointLeft(2);
					ptFinanc.setValor(vVenda);
					// ENCARGOS
					CSIBigDecimal encargos = CSIBigDecimal.getInstance(auxTrans.substring(90,102));
					// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
					// divide por 100 para trabalhar com 2 casas decimais
					encargos = encargos.movePointLeft(2);
					ptFinanc.setValorEncargos(encargos);
					// VALOR DAS PARCELAS
					CSIBigDecimal vParcelas = CSIBigDecimal.getInstance(auxTrans.substring(102,114));
					// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
					// divide por 100 para trabalhar com 2 casas decimais
					vParcelas = vParcelas.movePointLeft(2);
					// NUMERO DE PARCELAS
					int numParc = Integer.parseInt(auxTrans.substring(114,116));
					// The instalment count is the 2 digits at 114 to 115. It sizes both the title
					// array and the title slice below.
					ptFinanc.setNumParcelas(numParc);
					// SALDO
					CSIBigDecimal saldo = CSIBigDecimal.getInstance(auxTrans.substring(124,136));
					// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
					// divide por 100 para trabalhar com 2 casas decimais
					saldo = saldo.movePointLeft(2);
					// Positions 116 to 123 are skipped. The balance starts at 124.
					ptFinanc.setSaldoDisponivel(saldo);
					// ENCARGOS TOTAIS
					CSIBigDecimal tEncargos = CSIBigDecimal.getInstance(auxTrans.substring(136,148));
					// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
					// divide por 100 para trabalhar com 2 casas decimais
					tEncargos = tEncargos.movePointLeft(2);
					ptFinanc.setTotalEncargos(tEncargos);
					// CREDITOS HAVER
					CSIBigDecimal cHaver = CSIBigDecimal.getInstance(auxTrans.substring(148,160));
					// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
					// divide por 100 para trabalhar com 2 casas decimais
					cHaver = cHaver.movePointLeft(2);
					ptFinanc.setCreditosHaver(cHaver);
					// CREDITOS JUROS
					CSIBigDecimal cJuros = CSIBigDecimal.getInstance(auxTrans.substring(160,172));
					// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
					// divide por 100 para trabalhar com 2 casas decimais
					cJuros = cJuros.movePointLeft(2);
					ptFinanc.setCreditosJuros(cJuros);
					// NUMERO BASE TITULO
					CSIBigDecimal tBase = CSIBigDecimal.getInstance(auxTrans.substring(172));
	
					// The base number is positions 172 to 181, 10 digits. It is not scaled,
					// because it is a number and not an amount.
					ptFinanc.setNumeroBaseTitulo(tBase);
					/** Fim Obter Dados Relativos com a Transacao */
					/** TRACE do que o parcdor de parametros conseguiu pegar */
					// Cliente
					params = ptFinanc;
					CSIDebug.println("Dados ParamsTransFinanciamento");
					CSIDebug.println("nome="+strNome);
					// Acao
					CSIDebug.println("acao="+acao);
					// Descricao
					CSIDebug.println("descricao="+descricao);
					// Valor Venda
					CSIDebug.println("vVenda="+vVenda);
					// Encargos
					CSIDebug.println("encargos="+encargos);
					// Valor das Parcelas
					CSIDebug.println("vParcelas="+vParcelas);
					// Numero de Parcelas
					CSIDebug.println("numParc="+numParc);
					// Saldo Disponivel
					CSIDebug.println("saldo="+saldo);
					// Total Encargos
					CSIDebug.println("tencargos="+tEncargos);
					// Creditos Haver
					CSIDebug.println("cHaver="+cHaver);
					// Creditos Juros
					CSIDebug.println("cJuros="+cJuros);
					// Numero Base Titulo
					CSIDebug.println("tBase="+tBase);
					// Retirando a parte dos titulos para nao ter caracteres nas posicoes da frente
					// Titulos
					ParamsTitulo[] titulos = new ParamsTitulo[numParc];
					// TANH TITULO
					int tamanhoTitulo = 20;
					// Instalment records are 20 characters from 182 onwards: yyyymmdd followed by
					// a 12-digit balance in cents. For example, 4 instalments need bit62 to be at
					// least 262 characters.
					String strTitulos = bit62.substring(182, 182 + (numParc*tamanhoTitulo));
					for (int i = 0; i < numParc; i++) {
						// Retirando um titulo
						String titulo = strTitulos.substring(i*tamanhoTitulo, (i+1)*tamanhoTitulo);
						// Gerando o campo NUM TITULO que eh base para os demais campos
						long numTitulo = tBase.longValue();
						// Title numbers are generated rather than read. With a base of 5000 the
						// instalments become 5001, 5002 and so on.
						numTitulo = numTitulo + i + 1;
						// Gerando o campo Vencimento
						Data vencimento = new Data(
								Integer.parseInt(titulo.substring(6,8)),
								Integer.parseInt(titulo.substring(4,6)),
								Integer.parseInt(titulo.substring(0,4)));
						// Gerando o saldo do titulo
						CSIBigDecimal saldoT = CSIBigDecimal.getInstance(titulo.substring(8,20));
						// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
						// divide por 100 para trabalhar com 2 casas decimais
						saldoT = saldoT.movePointLeft(2);
						// TRACE do que o parcdor de parametros conseguiu pegar
						CSIDebug.println("titulo "+i);
						CSIDebug.println("   numTitulo="+numTitulo);
						CSIDebug.println("   vencimento="+vencimento);
						CSIDebug.println("   saldoT="+saldoT);
						// fim TRACE
						// criando o titulo
						titulos[i] = new ParamsTitulo(""+numTitulo, vencimento, saldoT, CSIBigDecimal.getZero());
					}// fim for titulos
					/** Fim Obter Dados dos Titulos do Cliente */
					ptFinanc.setTitulos(titulos);
					/** Fim Obter Dados do Cliente */
					/** Fim Montador de Parametros ParamsTransFinanciamento */
				}
	
	
					/** Montador de Parametros ParamsTransFinanceiraCheque */
					else if (paramsTransCTF.getOperacao().equals("AA")||paramsTransCTF.getOperacao().equals("AC")){
	
					/** Montador de Parametros ParamsTransFinanceiraCheque*/
					CSIDebug.println("Dados ParamsTransFinanceiraCheque");
					ParamsTransFinanceiraCheque ptFinanceiraCheque = (ParamsTransFinanceiraCheque) paramsTransCTF;
					// The cheque layout is not truncated, so the optional valor presente field
					// further on can be reached.
					String auxTrans = bit62;
					// NOME
					String strNome = auxTrans.substring(17, 57);
					ptFinanceiraCheque.setNomeCliente(strNome);
	
					// CLIENTE VIP
					char cliVIP = auxTrans.charAt(57);
					// Only 'S' marks a VIP. 'N', a space or any other character means false.
					if (cliVIP == 'S') {
						ptFinanceiraCheque.setClienteVIP(true);
					} else {// padrao eh FALSE (N ou ESPACO)
						ptFinanceiraCheque.setClienteVIP(false);
					}

					// BIT 62.58 (Bit[7]): qualquer valor diferente de N ou ESPACO solicita forcada
					char bit6258 = auxTrans.charAt(58);
					// This flag is inverted compared with the other flags: any character other
					// than a space or 'N' turns on solicitaForcada. The static cheque methods
					// below accept only 'S'.
					if ((bit6258 != ' ') && (bit6258 != 'N')) {
						ptFinanceiraCheque.setSolicitaForcada(true);
					} else {
						ptFinanceiraCheque.setSolicitaForcada(false);
					}// fim solicita Forcada

					// BIT 62.59 (Bit[8])
					char bit6259 = auxTrans.charAt(59);
					if (bit6259 == 'S') {
						ptFinanceiraCheque.setPedeTelefone(true);
					} else {// padrao eh FALSE (N ou ESPACO)
						ptFinanceiraCheque.setPedeTelefone(false);
					}// fim pede telefone

					// BIT 62.60 (Bit[9])
					char bit6260 = auxTrans.charAt(60);
					if (bit6260 == 'S') {
						ptFinanceiraCheque.setPedeCartaoFiscal(true);
					} else {// padrao eh FALSE (N ou ESPACO)
						ptFinanceiraCheque.setPedeCartaoFiscal(false);
					}// fim pede Fiscal

					// Codigo de Critica
					String strCodCritica = auxTrans.substring(61, 64);
					// The critique code is the 3 characters at 61 to 63, so bit62 must be at least
					// 64 characters long to reach this point.
					ptFinanceiraCheque.setCodigoCritica(strCodCritica);
					/** TRACE do que o parcdor de parametros conseguiu pegar */
					// nomeCliente
					CSIDebug.println("nomeCliente: "+strNome);
					// cliente vip
					CSIDebug.println("cliente vip: "+cliVIP);
					// Forcada
					CSIDebug.println("forcada:" + bit6258);
					// pede telefone
					CSIDebug.println("pede telefone:"+bit6259);
					// pede fiscal
					CSIDebug.println("pede fiscal:"+bit6260);
					// codigoCritica
					CSIDebug.println("codigoCritica: "+strCodCritica);
					// Valor presente
					if (auxTrans.length() >= 195) {
						CSIBigDecimal vPresente = CSIBigDecimal.getInstance(auxTrans.substring(183, 195));
						vPresente = vPresente.movePointLeft(2);
						CSIDebug.println("valorPresente: " + vPresente);
						ptFinanceiraCheque.setValorPresente(vPresente);
					}
					// Cliente
					params = ptFinanceiraCheque;
	
					}
					else
					if (paramsTransCTF.getOperacao().equals("F3")) {
					/** Montador de Parametros ParamsTransPagamento */
						CSIDebug.println("Dados ParamsTransPagamento");
						// In F3 the full bit62 is used and fields are read up to position 195, so
						// bit62 must be at least 196 characters long.
						String auxTrans = bit62;
    					 /** Obter Dados do Cliente */
    					 ParamsTransPagamento ptPagamento = (ParamsTransPagamento) paramsTransCTF;
    					// NOME
    					String strNome = auxTrans.substring(17,57);
    					ptPagamento.setNomeCliente(strNome);
	
						// ACAO
						String acao = auxTrans.substring(57,58).toUpperCase();
						if(acao.equals(ConstantesParamsCTF.SOLICITA_CARTAO_FISCAL) || acao.equals(ConstantesParamsCTF.SOLICITA_CARTAO_GERENTE)){
							ptPagamento.setAcao(acao);
						}else{
							ptPagamento.setAcao(ConstantesParamsCTF.NAO_SOLICITA);
						}
	
	
						// DESCRICAO
						String descricao = auxTrans.substring(58,78);
						// Unlike the EC description, this one is stored without upper-casing.
						ptPagamento.setDescricaoPagamento(descricao);
	

						// VALOR DA VENDA
						CSIBigDecimal vVenda = CSIBigDecimal.getInstance(auxTrans.substring(78,90));
						// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
						// divide por 100 para trabalhar com 2 casas decimais
						vVenda = vVenda.movePointLeft(2);
	
	
						// ENCARGOS
						CSIBigDecimal vEncargos = CSIBigDecimal.getInstance(auxTrans.substring(90,102));
						// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
						// divide por 100 para trabalhar com 2 casas decimais
						vEncargos = vEncargos.movePointLeft(2);

						// SALDO Restante
						CSIBigDecimal vSaldoRestante = CSIBigDecimal.getInstance(auxTrans.substring(124,136));
						// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
						// divide por 100 para trabalhar com 2 casas decimais
						vSaldoRestante = vSaldoRestante.movePointLeft(2);
	
						// Positions 102 to 123 are skipped. The remaining amounts start at 124.
						ptPagamento.setSaldoRestanteTitulo(vSaldoRestante);


						// ENCARGOS Restante
						CSIBigDecimal vEncargosRestante = CSIBigDecimal.getInstance(auxTrans.substring(136,148));
						// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
						// divide por 100 para trabalhar com 2 casas decimais
						vEncargosRestante = vEncargosRestante.movePointLeft(2);
	
						ptPagamento.setEncargosRestantesTitulo(vEncargosRestante);
	

						// CREDITOS HAVER Utilizado
						CSIBigDecimal vHaverUsado = CSIBigDecimal.getInstance(auxTrans.substring(148,160));
						// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
						// divide por 100 para trabalhar com 2 casas decimais
						vHaverUsado = vHaverUsado.movePointLeft(2);
						ptPagamento.setCreditoHaverUtilizado(vHaverUsado);

						// CREDITOS Juros Utilizado
						CSIBigDecimal vJurosUsado = CSIBigDecimal.getInstance(auxTrans.substring(160,172));
						// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
						// divide por 100 para trabalhar com 2 casas decimais
						vJurosUsado = vJurosUsado.movePointLeft(2);
						ptPagamento.setCreditoJurosUtilizado(vJurosUsado);
	
						// CREDITOS Haver Gerado
						CSIBigDecimal vHaverGerado = CSIBigDecimal.getInstance(auxTrans.substring(172,184));
						// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
						// divide por 100 para trabalhar com 2 casas decimais
						vHaverGerado = vHaverGerado.movePointLeft(2);

						// The generated credits at 172 to 195 are the last fields read.
						ptPagamento.setCreditoHaverGerado(vHaverGerado);
	
						// CREDITOS JUROS Gerado
						CSIBigDecimal vJurosGerado = CSIBigDecimal.getInstance(auxTrans.substring(184,196));
						// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
						// divide por 100 para trabalhar com 2 casas decimais
						vJurosGerado = vJurosGerado.movePointLeft(2);
						ptPagamento.setCreditoJurosGerado(vJurosGerado);
						/** TRACE do que o parcdor de parametros conseguiu pegar */
						// Cliente
						params = ptPagamento;
						// nomeCliente
						CSIDebug.println("nomeCliente: "+strNome);
						CSIDebug.println("acao: "+acao);
						CSIDebug.println("vVenda:"+vVenda);
						CSIDebug.println("vEncargos:"+vEncargos);
						CSIDebug.println("vSaldoRestante:"+vSaldoRestante);
						CSIDebug.println("vEncargosRestante: "+vEncargosRestante);
						CSIDebug.println("vHaverUsado: "+vHaverUsado);
						CSIDebug.println("vJurosUsado: "+vJurosUsado);
						CSIDebug.println("vHaverGerado: "+vHaverGerado);
						CSIDebug.println("vJurosGerado: "+vJurosGerado);

					}
		 		} catch (Throwable e) {
					// The stack trace is printed, and only a bare ExcecaoErroParametros reaches
					// the caller.
					e.printStackTrace();
					throw new ExcecaoErroParametros();
					}
	 	} else {
	 		// A null input object is rejected only after the response has already been logged.
	 		throw new ExcecaoErroParametros();
	 	}
		return params;

	}

	/**
	 * Fills the extensible cheque object in place for AA or AC and returns that same instance. For
	 * any other operation it returns the instance untouched rather than null.
	 */
	public static ParamsTransFinanceiraChequeExtensivel montaParamsTransFinanceiraChequeExtensivel(ParamsTransFinanceiraChequeExtensivel paramsTransFinanceiraChequeExtensivel, RespostaCTF resposta) throws ExcecaoErroParametros {
		
		ParamsTransFinanceiraChequeExtensivel aux = paramsTransFinanceiraChequeExtensivel;
		// bit62 is read and logged before the null check below, so a null resposta or a null bit62
		// escapes as NullPointerException.
		String bit62 = resposta.getBit62();
		int posicao = 0;
		CSIDebug.println("********************************************");
		CSIDebug.println(bit62.length());
		CSIDebug.println(bit62);
		CSIDebug.println("********************************************");
	 	/** @todo Verificar se o metodo sera sincronizado ou nao */
	 	if (paramsTransFinanceiraChequeExtensivel != null) {
	 		try {
 				if(paramsTransFinanceiraChequeExtensivel.getOperacao().equals("AA")||paramsTransFinanceiraChequeExtensivel.getOperacao().equals("AC")){

 					/** Montador de Parametros ParamsTransFinanceiraCheque*/
 					String auxTrans = bit62;
 					// The cursor walk matches the fixed offsets used elsewhere: 1 + 16 = 17 is the
 					// start of the name, and the name runs to 57.
 					posicao++;
					// TODO: verificar se existem mais campos (paddings?) Que sejam necessariamente retirados dos dados que vem em bit62
					//fixo espacos
					posicao += 16;
					// NOME
					String strNome = auxTrans.substring(posicao, posicao +=40);
					aux.setNomeCliente(strNome);
	
					// CLIENTE VIP
					char cliVIP = auxTrans.charAt(posicao);
					if (cliVIP == 'S') {
						aux.setClienteVIP(true);
					} else {// padrao eh FALSE (N ou ESPACO)
						aux.setClienteVIP(false);
					}
					posicao++;
					// BIT 62.58 (Bit[7])
					char bit6258 = auxTrans.charAt(posicao);
					// Here only 'S' requests forcada, unlike the instance method, which accepts
					// anything other than a space or 'N'.
					if (bit6258 == 'S') {
						aux.setSolicitaForcada(true);
					} else {
						aux.setSolicitaForcada(false);
					}// fim solicita Forcada
					posicao++;
					// BIT 62.59 (Bit[8])
					char bit6259 = auxTrans.charAt(posicao);
					if (bit6259 == 'S') {
						aux.setPedeTelefone(true);
					} else {// padrao eh FALSE (N ou ESPACO)
						aux.setPedeTelefone(false);
					}// fim pede telefone
					posicao++;
					// BIT 62.60 (Bit[9])
					char bit6260 = auxTrans.charAt(posicao);
					if (bit6260 == 'S') {
						aux.setPedeCartaoFiscal(true);
					} else {// padrao eh FALSE (N ou ESPACO)
						aux.setPedeCartaoFiscal(false);
					}// fim pede Fiscal
					posicao++;
					// Codigo de Critica
					String strCodCritica = auxTrans.substring(posicao, posicao +=3);
					aux.setCodigoCritica(strCodCritica);
	
					CSIDebug.println("nomeCliente: "+strNome);
					// cliente vip
					CSIDebug.println("cliente vip: "+cliVIP);
					// Forcada
					CSIDebug.println("forcada:" + bit6258);
					// pede telefone
					CSIDebug.println("pede telefone:"+bit6259);
					// pede fiscal
					CSIDebug.println("pede fiscal:"+bit6260);
					// codigoCritica
					CSIDebug.println("codigoCritica: "+strCodCritica);
					// Valor presente
					if (!aux.getSolicitaForcada() && auxTrans.length() >= 207) {
						posicao = 195;
						CSIBigDecimal vPresente = CSIBigDecimal.getInstance(auxTrans.substring(posicao, posicao +=12));
						vPresente = vPresente.movePointLeft(2);
						CSIDebug.println("valorPresente: " + vPresente);
						aux.setValorPresente(vPresente);
					}

				}
		 		
	 		}  catch (Throwable e) {
					e.printStackTrace();
					throw new ExcecaoErroParametros();
					}
	 			
	 	}else {
			throw new ExcecaoErroParametros();
		}
	 	return aux;
		
	}

	/**
	 * This is the variant used for error responses. It parses the same fields as the method above,
	 * but it tolerates a short bit62 and reads the present value at 183 instead of 195.
	 */
	public static ParamsTransFinanceiraChequeExtensivel montaParamsTransFinanceiraChequeExtensivelErro(ParamsTransFinanceiraChequeExtensivel paramsTransFinanceiraChequeExtensivel, RespostaCTF resposta) throws ExcecaoErroParametros {
		
		ParamsTransFinanceiraChequeExtensivel aux = paramsTransFinanceiraChequeExtensivel;
		String bit62 = resposta.getBit62();
		int posicao = 0;
		CSIDebug.println("********************************************");
		CSIDebug.println(bit62.length());
		CSIDebug.println(bit62);
		CSIDebug.println("********************************************");
		
		if (paramsTransFinanceiraChequeExtensivel != null) {
			try {
				if(paramsTransFinanceiraChequeExtensivel.getOperacao().equals("AA")||paramsTransFinanceiraChequeExtensivel.getOperacao().equals("AC")){
					// resposta curta: nao ha dados suficientes do cliente
					if(bit62.length()>=64){
						/** Montador de Parametros ParamsTransFinanceiraChequeExtensivel*/
						String auxTrans = bit62;
						posicao++;
						//fixo espacos
						posicao += 16;
						// NOME
						String strNome = auxTrans.substring(posicao, posicao +=40);
						aux.setNomeCliente(strNome);

						// CLIENTE VIP
						char cliVIP = auxTrans.charAt(posicao);
						if (cliVIP == 'S') {
							aux.setClienteVIP(true);
						} else {// padrao eh FALSE (N ou ESPACO)
							aux.setClienteVIP(false);
						}
						posicao++;
						// BIT 62.58 (Bit[7])
						char bit6258 = auxTrans.charAt(posicao);
						if (bit6258 == 'S') {
							aux.setSolicitaForcada(true);
						} else {
							aux.setSolicitaForcada(false);
						}// fim solicita Forcada
						posicao++;
						// BIT 62.59 (Bit[8])
						char bit6259 = auxTrans.charAt(posicao);
						if (bit6259 == 'S') {
							aux.setPedeTelefone(true);
						} else {// padrao eh FALSE (N ou ESPACO)
							aux.setPedeTelefone(false);
						}// fim pede telefone
						posicao++;
						// BIT 62.60 (Bit[9])
						char bit6260 = auxTrans.charAt(posicao);
						if (bit6260 == 'S') {
							aux.setPedeCartaoFiscal(true);
						} else {// padrao eh FALSE (N ou ESPACO)
							aux.setPedeCartaoFiscal(false);
						}// fim pede Fiscal
						posicao++;
						// Codigo de Critica
						String strCodCritica = auxTrans.substring(posicao, posicao +=3);
						aux.setCodigoCritica(strCodCritica);

						CSIDebug.println("nomeCliente: "+strNome);
						// cliente vip
						CSIDebug.println("cliente vip: "+cliVIP);
						// Forcada
						CSIDebug.println("forcada:" + bit6258);
						// pede telefone
						CSIDebug.println("pede telefone:"+bit6259);
						// pede fiscal
						CSIDebug.println("pede fiscal:"+bit6260);
						// codigoCritica
						CSIDebug.println("codigoCritica: "+strCodCritica);
						// Valor presente
						if (!aux.getSolicitaForcada() && auxTrans.length() >= 195) {
							// Here the present value is [183, 195), so the length threshold is
							// 195.
							posicao = 183;
							CSIBigDecimal vPresente = CSIBigDecimal.getInstance(auxTrans.substring(posicao, posicao +=12));
							vPresente = vPresente.movePointLeft(2);
							CSIDebug.println("valorPresente: " + vPresente);
							aux.setValorPresente(vPresente);
						}
					}else{
						// A short response sets only solicitaForcada to false. The name, the flags
						// and the critique code keep whatever values the object already had.
						aux.setSolicitaForcada(false);
					}
				}

			}  catch (Throwable e) {
				e.printStackTrace();
				throw new ExcecaoErroParametros();
			}
		
		}else {
			throw new ExcecaoErroParametros();
		}
		return aux;
		
	}

	/**
	 * Reads the E9 layout from the full bit62. It returns null for any other operation code.
	 */
	public static ParamsTransConsultaLimiteCliente montaParamsTransConsultaLimiteCliente(ParamsTransConsultaLimiteCliente paramsTransConsultaLimiteCliente, RespostaCTF resposta) throws ExcecaoErroParametros {
		
		ParamsTransConsultaLimiteCliente params = null;
		String bit62 = resposta.getBit62();
		if (paramsTransConsultaLimiteCliente != null) {
			try {
				CSIDebug.println("********************************************");
				CSIDebug.println(bit62.length());
				CSIDebug.println(bit62);
				CSIDebug.println("********************************************");
				if(paramsTransConsultaLimiteCliente.getOperacao().equals("E9")){
					/** Montador de Parametros ParamsTransConsultaLimiteCliente */
					ParamsTransConsultaLimiteCliente ptConsultaLimiteCliente = paramsTransConsultaLimiteCliente;
					String auxTrans = bit62;
					// NOME
					String strNome = auxTrans.substring(17,57);
					ptConsultaLimiteCliente.setNomeCliente(strNome);
					// STATUS
					String strStatus = auxTrans.substring(58,60);
					if (strStatus.equals(ConstantesParamsCTF.STATUS_HABILITADO)) {
						// HABILITADO
						ptConsultaLimiteCliente.setStatus(ConstantesParamsCTF.STATUS_HABILITADO);
					} else {
						// DESABILITADO
						ptConsultaLimiteCliente.setStatus(ConstantesParamsCTF.STATUS_DESABILITADO);
					}
					// CODIGO HABILITADO
					String strHabilitado = auxTrans.substring(60,61).toUpperCase();
					if (strHabilitado.equals(ConstantesParamsCTF.COMPRA_HABILITADO)) {
						ptConsultaLimiteCliente.setHabilitado(true);
					} else { // 'N'
						ptConsultaLimiteCliente.setHabilitado(false);
					}
					// LIMITE CLIENTE
					CSIBigDecimal limite = CSIBigDecimal.getInstance(auxTrans.substring(61,73));
					// divide por 100 para trabalhar com 2 casas decimais
					limite = limite.movePointLeft(2);
					ptConsultaLimiteCliente.setLimite(limite);
					// SALDO DO CLIENTE
					CSIBigDecimal saldo = CSIBigDecimal.getInstance(auxTrans.substring(73,85));
					// divide por 100 para trabalhar com 2 casas decimais
					saldo = saldo.movePointLeft(2);
					ptConsultaLimiteCliente.setSaldoDisponivel(saldo);
					// ENCARGOS
					CSIBigDecimal encargos = CSIBigDecimal.getInstance(auxTrans.substring(85,97));
					// divide por 100 para trabalhar com 2 casas decimais
					encargos = encargos.movePointLeft(2);
					ptConsultaLimiteCliente.setEncargos(encargos);
					// CREDITOS HAVER
					CSIBigDecimal cHaver = CSIBigDecimal.getInstance(auxTrans.substring(97,109));
					// divide por 100 para trabalhar com 2 casas decimais
					cHaver = cHaver.movePointLeft(2);
					ptConsultaLimiteCliente.setCreditosHaver(cHaver);
					// CREDITOS JUROS
					CSIBigDecimal cJuros = CSIBigDecimal.getInstance(auxTrans.substring(109,121));
					// divide por 100 para trabalhar com 2 casas decimais
					cJuros = cJuros.movePointLeft(2);
					ptConsultaLimiteCliente.setCreditosJuros(cJuros);
					
					/** TRACE do que o parcdor de parametros conseguiu pegar */
					params = ptConsultaLimiteCliente;
					CSIDebug.println("Dados ParamsTransConsultaLimiteCliente");
					CSIDebug.println("nome="+strNome);
					CSIDebug.println("status="+strStatus);
					CSIDebug.println("habilitado="+strHabilitado);
					CSIDebug.println("limite="+limite);
					CSIDebug.println("saldo="+saldo);
					CSIDebug.println("encargos="+encargos);
					CSIDebug.println("cHaver="+cHaver);
					CSIDebug.println("cJuros="+cJuros);
				}
			} catch (Throwable e) {
				e.printStackTrace();
				throw new ExcecaoErroParametros();
			}
		} else {
			throw new ExcecaoErroParametros();
		}
		return params;
	}

	/**
	 * Reads the F0 header and its 42-character title records. It returns null when the operation
	 * code is not F0.
	 */
	public static ParamsTransConsultaTitulosCliente montaParamsTransConsultaTitulosCliente(ParamsTransConsultaTitulosCliente paramsTransConsultaTitulosCliente, RespostaCTF resposta) throws ExcecaoErroParametros {
		
		ParamsTransConsultaTitulosCliente params = null;
		String bit62 = resposta.getBit62();
		if (paramsTransConsultaTitulosCliente != null) {
			try {
				CSIDebug.println("********************************************");
				CSIDebug.println(bit62.length());
				CSIDebug.println(bit62);
				CSIDebug.println("********************************************");
				if(paramsTransConsultaTitulosCliente.getOperacao().equals("F0")){
					/** Montador de Parametros ParamsTransConsultaTitulosCliente */
					ParamsTransConsultaTitulosCliente ptConsultaTitulosCliente = paramsTransConsultaTitulosCliente;
					// retirando espacos inuteis do campo 62
					String auxTrans = bit62.substring(0,112);
					// NOME
					String strNome = auxTrans.substring(17,57);
					ptConsultaTitulosCliente.setNomeCliente(strNome);
					// SALDO DO CLIENTE
					CSIBigDecimal saldo = CSIBigDecimal.getInstance(auxTrans.substring(58,70));
					// divide por 100 para trabalhar com 2 casas decimais
					saldo = saldo.movePointLeft(2);
					ptConsultaTitulosCliente.setSaldoDisponivel(saldo);
					// ENCARGOS
					CSIBigDecimal encargos = CSIBigDecimal.getInstance(auxTrans.substring(70,82));
					// divide por 100 para trabalhar com 2 casas decimais
					encargos = encargos.movePointLeft(2);
					ptConsultaTitulosCliente.setEncargos(encargos);
					// CREDITOS JUROS
					CSIBigDecimal cJuros = CSIBigDecimal.getInstance(auxTrans.substring(82,94));
					// divide por 100 para trabalhar com 2 casas decimais
					cJuros = cJuros.movePointLeft(2);
					ptConsultaTitulosCliente.setCreditosJuros(cJuros);
					// CREDITOS HAVER
					CSIBigDecimal cHaver = CSIBigDecimal.getInstance(auxTrans.substring(94,106));
					// divide por 100 para trabalhar com 2 casas decimais
					cHaver = cHaver.movePointLeft(2);
					ptConsultaTitulosCliente.setCreditosHaver(cHaver);
					// QUANTIDADE DE TITULOS EM ABERTO
					int quantAberto = Integer.parseInt(auxTrans.substring(106,110));
					ptConsultaTitulosCliente.setQuantidadeEmAberto(quantAberto);
					// QUANTIDADE DE TITULOS NESTA CONSULTA
					int quantConsulta = Integer.parseInt(auxTrans.substring(110));
					ptConsultaTitulosCliente.setQuantidadeRetornados(quantConsulta);
					/** TRACE do que o parcdor de parametros conseguiu pegar */
					CSIDebug.println("Dados ParamsTransConsultaTitulosCliente");
					CSIDebug.println("nome="+strNome);
					CSIDebug.println("saldo="+saldo);
					CSIDebug.println("encargos="+encargos);
					CSIDebug.println("cJuros="+cJuros);
					CSIDebug.println("cHaver="+cHaver);
					CSIDebug.println("quantAberto="+quantAberto);
					CSIDebug.println("quantConsulta="+quantConsulta);
					
					/** Obter Dados dos Titulos do Cliente */
					ParamsTitulo[] titulos = new ParamsTitulo[quantConsulta];
					// TANH TITULO
					int tamanhoTitulo = 42;
					// The title block must hold 42 × quantConsulta characters after position 112,
					// or the whole parse fails.
					String strTitulos = bit62.substring(112, 112+(quantConsulta*tamanhoTitulo));
					for (int i = 0; i < quantConsulta; i++) {
						// Retirando um titulo
						String titulo = strTitulos.substring(i*tamanhoTitulo, (i+1)*tamanhoTitulo);
						// TITULO NUM
						String numTitulo = titulo.substring(0,10);
						// Data(day, month, year) is built from the yyyymmdd text at 10 to 17 of
						// the record.
						Data vencimento = new Data(
								Integer.parseInt(titulo.substring(16,18)),
								Integer.parseInt(titulo.substring(14,16)),
								Integer.parseInt(titulo.substring(10,14)));
						// SALDO DO TITULO
						CSIBigDecimal saldoT = CSIBigDecimal.getInstance(titulo.substring(18,30));
						saldoT = saldoT.movePointLeft(2);
						// ENCARGOS DO TITULO
						CSIBigDecimal encrgT = CSIBigDecimal.getInstance(titulo.substring(30));
						encrgT = encrgT.movePointLeft(2);
						
						// TRACE do que o parcdor de parametros conseguiu pegar
						CSIDebug.println("titulo "+i);
						CSIDebug.println("   numTitulo="+numTitulo);
						CSIDebug.println("   vencimento="+vencimento);
						CSIDebug.println("   saldoT="+saldoT);
						CSIDebug.println("   encrgT="+encrgT);
						// fim TRACE
						titulos[i] = new ParamsTitulo(numTitulo, vencimento, saldoT, encrgT);
					}// fim for titulos
					ptConsultaTitulosCliente.setTitulos(titulos);
					params = ptConsultaTitulosCliente;
				}
			} catch (Throwable e) {
				e.printStackTrace();
				throw new ExcecaoErroParametros();
			}
		} else {
			throw new ExcecaoErroParametros();
		}
		return params;
	}
	
	/**
	 * The static cheque parser for a normal response. It returns the same instance, and for
	 * operations other than AA or AC it returns it unchanged.
	 */
	public static ParamsTransFinanceiraCheque montaParamsTransFinanceiraCheque(ParamsTransFinanceiraCheque paramsTransFinanceiraCheque, RespostaCTF resposta) throws ExcecaoErroParametros {
		
		
		
		ParamsTransFinanceiraCheque aux = paramsTransFinanceiraCheque;
		String bit62 = resposta.getBit62();
		int posicao = 0;
		CSIDebug.println("********************************************");
		CSIDebug.println(bit62.length());
		CSIDebug.println(bit62);
		CSIDebug.println("********************************************");
	 	/** @todo Verificar se o metodo sera sincronizado ou nao */
	 	if (paramsTransFinanceiraCheque != null) {
	 		try {
				if(paramsTransFinanceiraCheque.getOperacao().equals("AA")||paramsTransFinanceiraCheque.getOperacao().equals("AC")){

					/** Montador de Parametros ParamsTransFinanceiraCheque*/
					String auxTrans = bit62;
					posicao++;
					// TODO: verificar se existem mais campos (paddings?) Que sejam necessariamente retirados dos dados que vem em bit62
					//fixo espacos
					posicao += 16;
					// NOME
					String strNome = auxTrans.substring(posicao, posicao +=40);
					aux.setNomeCliente(strNome);

					// CLIENTE VIP
					char cliVIP = auxTrans.charAt(posicao);
					if (cliVIP == 'S') {
						aux.setClienteVIP(true);
					} else {// padrao eh FALSE (N ou ESPACO)
						aux.setClienteVIP(false);
					}
					posicao++;
					// BIT 62.58 (Bit[7])
					char bit6258 = auxTrans.charAt(posicao);
					if (bit6258 == 'S') {
						aux.setSolicitaForcada(true);
					} else {
						aux.setSolicitaForcada(false);
					}// fim solicita Forcada
					posicao++;
					// BIT 62.59 (Bit[8])
					char bit6259 = auxTrans.charAt(posicao);
					if (bit6259 == 'S') {
						aux.setPedeTelefone(true);
					} else {// padrao eh FALSE (N ou ESPACO)
						aux.setPedeTelefone(false);
					}// fim pede telefone
					posicao++;
					// BIT 62.60 (Bit[9])
					char bit6260 = auxTrans.charAt(posicao);
					if (bit6260 == 'S') {
						aux.setPedeCartaoFiscal(true);
					} else {// padrao eh FALSE (N ou ESPACO)
						aux.setPedeCartaoFiscal(false);
					}// fim pede Fiscal
					posicao++;
					// Codigo de Critica
					String strCodCritica = auxTrans.substring(posicao, posicao +=3);
					aux.setCodigoCritica(strCodCritica);

					CSIDebug.println("nomeCliente: "+strNome);
					// cliente vip
					CSIDebug.println("cliente vip: "+cliVIP);
					// Forcada
					CSIDebug.println("forcada:" + bit6258);
					// pede telefone
					CSIDebug.println("pede telefone:"+bit6259);
					// pede fiscal
					CSIDebug.println("pede fiscal:"+bit6260);
					// codigoCritica
					CSIDebug.println("codigoCritica: "+strCodCritica);
					// Valor presente
					if (!aux.getSolicitaForcada() && auxTrans.length() >= 207) {
						posicao = 195;
						CSIBigDecimal vPresente = CSIBigDecimal.getInstance(auxTrans.substring(posicao, posicao +=12));
						vPresente = vPresente.movePointLeft(2);
						CSIDebug.println("valorPresente: " + vPresente);
						aux.setValorPresente(vPresente);
					}

				}  

			 		
			 	}  catch (Throwable e) {
					e.printStackTrace();
					throw new ExcecaoErroParametros();
				}
	 			
		 	}else {
				throw new ExcecaoErroParametros();
			}
		 	return aux;
			
		}
		
		/**
		 * The cheque parser for an error response. It needs only 64 characters for the header and
		 * reads the present value at [183, 195).
		 */
		public static ParamsTransFinanceiraCheque montaParamsTransFinanceiraChequeErro(ParamsTransFinanceiraCheque paramsTransFinanceiraCheque, RespostaCTF resposta)  throws ExcecaoErroParametros {
			
			
			
			ParamsTransFinanceiraCheque aux = paramsTransFinanceiraCheque;
			String bit62 = resposta.getBit62();
			int posicao = 0;
			CSIDebug.println("********************************************");
			CSIDebug.println(bit62.length());
			CSIDebug.println(bit62);
			CSIDebug.println("********************************************");
	        
			if (paramsTransFinanceiraCheque != null) {
		 		try {
					if(paramsTransFinanceiraCheque.getOperacao().equals("AA")||paramsTransFinanceiraCheque.getOperacao().equals("AC")){
						// Shorter responses skip all parsing except clearing solicitaForcada.
						if(bit62.length()>=64){
							/** Montador de Parametros ParamsTransFinanceiraCheque*/
							String auxTrans = bit62;
							posicao++;
							// TODO: verificar se existem mais campos (paddings?) Que sejam necessariamente retirados dos dados que vem em bit62
							//fixo espacos
							posicao += 16;
							// NOME
							String strNome = auxTrans.substring(posicao, posicao +=40);
							aux.setNomeCliente(strNome);

							// CLIENTE VIP
							char cliVIP = auxTrans.charAt(posicao);
							if (cliVIP == 'S') {
								aux.setClienteVIP(true);
							} else {// padrao eh FALSE (N ou ESPACO)
								aux.setClienteVIP(false);
							}
							posicao++;
							// BIT 62.58 (Bit[7])
							char bit6258 = auxTrans.charAt(posicao);
							if (bit6258 == 'S') {
								aux.setSolicitaForcada(true);
							} else {
								aux.setSolicitaForcada(false);
							}// fim solicita Forcada
							posicao++;
							// BIT 62.59 (Bit[8])
							char bit6259 = auxTrans.charAt(posicao);
							if (bit6259 == 'S') {
								aux.setPedeTelefone(true);
							} else {// padrao eh FALSE (N ou ESPACO)
								aux.setPedeTelefone(false);
							}// fim pede telefone
							posicao++;
							// BIT 62.60 (Bit[9])
							char bit6260 = auxTrans.charAt(posicao);
							if (bit6260 == 'S') {
								aux.setPedeCartaoFiscal(true);
							} else {// padrao eh FALSE (N ou ESPACO)
								aux.setPedeCartaoFiscal(false);
							}// fim pede Fiscal
							posicao++;
							// Codigo de Critica
							String strCodCritica = auxTrans.substring(posicao, posicao +=3);
							aux.setCodigoCritica(strCodCritica);

							CSIDebug.println("nomeCliente: "+strNome);
							// cliente vip
							CSIDebug.println("cliente vip: "+cliVIP);
							// Forcada
							CSIDebug.println("forcada:" + bit6258);
							// pede telefone
							CSIDebug.println("pede telefone:"+bit6259);
							// pede fiscal
							CSIDebug.println("pede fiscal:"+bit6260);
							// codigoCritica
							CSIDebug.println("codigoCritica: "+strCodCritica);
							// Valor presente
							if (!aux.getSolicitaForcada() && auxTrans.length() >= 195) {
								posicao = 183;
								CSIBigDecimal vPresente = CSIBigDecimal.getInstance(auxTrans.substring(posicao, posicao +=12));
								vPresente = vPresente.movePointLeft(2);
								CSIDebug.println("valorPresente: " + vPresente);
								aux.setValorPresente(vPresente);
							}
						}else{
							// The other fields keep their previous values when the response is
							// short.
							aux.setSolicitaForcada(false);
						}
					}

				}  catch (Throwable e) {
					e.printStackTrace();
					throw new ExcecaoErroParametros();
				}
			
	 	}else {
			throw new ExcecaoErroParametros();
		}
	 	return aux;
			
		}
		
		
		/**
		 * For an error response of an EC operation it extracts only the name and the action. The
		 * amounts and titles are left as they were.
		 */
		public static ParamsTransFinanciamento montaParamsTransFinanciamentoErro(
				ParamsTransFinanciamento paramsTransFinanciamento, RespostaCTF resposta) throws ExcecaoErroParametros{
			ParamsTransFinanciamento aux = paramsTransFinanciamento;
			String bit62 = resposta.getBit62();
			int posicao = 0;
			CSIDebug.println("********************************************");
			CSIDebug.println(bit62.length());
			CSIDebug.println(bit62);
			CSIDebug.println("********************************************");
		 	/** @todo Verificar se o metodo sera sincronizado ou nao */
		 	if (paramsTransFinanciamento != null) {
		 		try {
					if(paramsTransFinanciamento.getOperacao().equals("EC")||paramsTransFinanciamento.getOperacao().equals("EC")){
						/** Montador de Parametros ParamsTransFinanciamento */
						/** Obter Dados Relativos com a Transacao */
						// retirando espacos inuteis do campo 62
						String auxTrans = bit62.substring(0,182);
						posicao++;
						// fixo espacos
						posicao += 16;
						
						// NOME
						String strNome = auxTrans.substring(posicao,posicao +=  40);
						aux.setNomeCliente(strNome);
						
						// ACAO
						String acao = auxTrans.substring(posicao, posicao+	1).toUpperCase();
						if(acao.equals(ConstantesParamsCTF.SOLICITA_CARTAO_FISCAL) || acao.equals(ConstantesParamsCTF.SOLICITA_CARTAO_GERENTE)){
							aux.setAcao(acao);
							
						}else{
							aux.setAcao(ConstantesParamsCTF.NAO_SOLICITA);
						}
						/** TRACE do que o parcdor de parametros conseguiu pegar */
						// Cliente
						CSIDebug.println("Dados ParamsTransFinanciamento");
						CSIDebug.println("nome="+strNome);
						// Acao
						CSIDebug.println("acao="+acao);
					}
		 			}catch (Throwable e) {
							e.printStackTrace();
							throw new ExcecaoErroParametros();
							}
		 	}else {
		 		throw new ExcecaoErroParametros();
		 	}
				return aux;			
		}
		
		
		/**
		 * Monta os parametros da transacao de financiamento a partir do bit 62 da resposta.
		 *@param  paramsTransFinanciamento Objeto a ser editado e retornado como parametro de saida
		 *@param  resposta resposta do servidor obtida pelo tef
		 *@return paramsTransFinanciamento Objeto alterado com as informacoes da transacao
		 */

		public static ParamsTransFinanciamento montaParamsTransFinanciamento(ParamsTransFinanciamento paramsTransFinanciamento, RespostaCTF resposta) throws ExcecaoErroParametros {
		 ParamsTransFinanciamento aux = paramsTransFinanciamento;
		 String bit62 = resposta.getBit62();
		 int posicao = 0;
			CSIDebug.println("********************************************");
			CSIDebug.println(bit62.length());
			CSIDebug.println(bit62);
			CSIDebug.println("********************************************");
		 	/** @todo Verificar se o metodo sera sincronizado ou nao */
		 	if (paramsTransFinanciamento != null) {
		 		try {
					if(paramsTransFinanciamento.getOperacao().equals("EC")||paramsTransFinanciamento.getOperacao().equals("EC")){
						/** Montador de Parametros ParamsTransFinanciamento */
						/** Obter Dados Relativos com a Transacao */
						// retirando espacos inuteis do campo 62
						String auxTrans = bit62.substring(0,182);
						posicao++;
						// TODO: verificar se existem mais campos (paddings?) Que sejam necessariamente retirados dos dados que vem em bit62
						//fixo espacos
						posicao += 16;
						// NOME
						String strNome = auxTrans.substring(posicao, posicao +=40);
						aux.setNomeCliente(strNome);
				
						// ACAO
						String acao = auxTrans.substring(posicao, posicao+1).toUpperCase();
						if(acao.equals(ConstantesParamsCTF.SOLICITA_CARTAO_FISCAL) || acao.equals(ConstantesParamsCTF.SOLICITA_CARTAO_GERENTE)){
							aux.setAcao(acao);
						}else{
							aux.setAcao(ConstantesParamsCTF.NAO_SOLICITA);
						}
						posicao++;
						// DESCRICAO
						String descricao = auxTrans.substring(posicao, posicao+=20).toUpperCase();
						aux.setDescricaoForma(descricao);
						// VALOR DA VENDA
						CSIBigDecimal vVenda = CSIBigDecimal.getInstance(auxTrans.substring(posicao, posicao+=12));
						// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
						// divide por 100 para trabalhar com 2 casas decimais
						vVenda = vVenda.movePointLeft(2);
						aux.setValor(vVenda);
						// ENCARGOS
						CSIBigDecimal encargos = CSIBigDecimal.getInstance(auxTrans.substring(posicao, posicao+=12));
						// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
						// divide por 100 para trabalhar com 2 casas decimais
						encargos = encargos.movePointLeft(2);
						aux.setValorEncargos(encargos);
										// VALOR DAS PARCELAS
						CSIBigDecimal vParcelas = CSIBigDecimal.getInstance(auxTrans.substring(posicao, posicao+=12));
						// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
						// divide por 100 para trabalhar com 2 casas decimais
						vParcelas = vParcelas.movePointLeft(2);
						// NUMERO DE PARCELAS
						int numParc = Integer.parseInt(auxTrans.substring(posicao, posicao+=2));
						aux.setNumParcelas(numParc);
						// SALDO
						posicao+=8;
						CSIBigDecimal saldo = CSIBigDecimal.getInstance(auxTrans.substring(posicao, posicao+=12));
						// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
						// divide por 100 para trabalhar com 2 casas decimais
						saldo = saldo.movePointLeft(2);
						aux.setSaldoDisponivel(saldo);
						// ENCARGOS TOTAIS
						CSIBigDecimal tEncargos = CSIBigDecimal.getInstance(auxTrans.substring(posicao, posicao+=12));
						// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
						// divide por 100 para trabalhar com 2 casas decimais
						tEncargos = tEncargos.movePointLeft(2);
						aux.setTotalEncargos(tEncargos);

						// CREDITOS HAVER
						CSIBigDecimal cHaver = CSIBigDecimal.getInstance(auxTrans.substring(posicao, posicao+=12));
						// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
						// divide por 100 para trabalhar com 2 casas decimais
						cHaver = cHaver.movePointLeft(2);
						aux.setCreditosHaver(cHaver);
						
						// CREDITOS JUROS
						CSIBigDecimal cJuros = CSIBigDecimal.getInstance(auxTrans.substring(posicao, posicao+=12));
						// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
						// divide por 100 para trabalhar com 2 casas decimais
						cJuros = cJuros.movePointLeft(2);
						aux.setCreditosJuros(cJuros);
						
						// NUMERO BASE TITULO (restante do trecho ate a posicao 182)
						CSIBigDecimal tBase = CSIBigDecimal.getInstance(auxTrans.substring(posicao));
						posicao += 12;
						// atribuindo para que os titulos ja nascam com o numero certo
						aux.setNumeroBaseTitulo(tBase);
						/** TRACE do que o parcdor de parametros conseguiu pegar */
						// Cliente
						CSIDebug.println("Dados ParamsTransFinanciamento");
						CSIDebug.println("nome="+strNome);
						// Acao
						CSIDebug.println("acao="+acao);
						// Descricao
						CSIDebug.println("descricao="+descricao);
						// Valor Venda
						CSIDebug.println("vVenda="+vVenda);
						// Encargos
						CSIDebug.println("encargos="+encargos);
						// Valor das Parcelas
						CSIDebug.println("vParcelas="+vParcelas);
						// Numero de Parcelas
						CSIDebug.println("numParc="+numParc);
						// Saldo Disponivel
						CSIDebug.println("saldo="+saldo);
						// Total Encargos
						CSIDebug.println("tencargos="+tEncargos);
						// Creditos Haver
						CSIDebug.println("cHaver="+cHaver);
						// Creditos Juros
						CSIDebug.println("cJuros="+cJuros);
						// Numero Base Titulo
						CSIDebug.println("tBase="+tBase);

						// Retirando a parte dos titulos para nao ter caracteres nas posicoes da frente
						// Titulos
						ParamsTitulo[] titulos = new ParamsTitulo[numParc];
						// TANH TITULO
						int tamanhoTitulo = 20;
						// Instalment records are read from the untruncated bit62 at 182, 20
						// characters each.
						String strTitulos = bit62.substring(182, 182+(numParc*tamanhoTitulo));
						for (int i = 0; i < numParc; i++) {
							// Retirando um titulo
							String titulo = strTitulos.substring(i*tamanhoTitulo, (i+1)*tamanhoTitulo);
							// Gerando o campo NUM TITULO que eh base para os demais campos
								long numTitulo = tBase.longValue();
								// Generated numbers are base + 1 through base + numParc. For
								// example, base 700 with 3 instalments gives 701, 702 and 703.
								numTitulo = numTitulo + i + 1;
							// Gerando o campo Vencimento
							Data vencimento = new Data(
									Integer.parseInt(titulo.substring(6,8)),
									Integer.parseInt(titulo.substring(4,6)),
									Integer.parseInt(titulo.substring(0,4)));
							// Gerando o saldo do titulo
							CSIBigDecimal saldoT = CSIBigDecimal.getInstance(titulo.substring(8,20));
							// TODO:**** Precisa ser revisto, depende do tipo de campo que vier no bit 62 ****
							// divide por 100 para trabalhar com 2 casas decimais
							saldoT = saldoT.movePointLeft(2);
							// TRACE do que o parcdor de parametros conseguiu pegar
							CSIDebug.println("titulo "+i);
							CSIDebug.println("   numTitulo="+numTitulo);
							CSIDebug.println("   vencimento="+vencimento);
							CSIDebug.println("   saldoT="+saldoT);
							// fim TRACE
							// criando o titulo
							titulos[i] = new ParamsTitulo(""+numTitulo, vencimento, saldoT, CSIBigDecimal.getZero());
						}// fim for titulos
						/** Fim Obter Dados dos Titulos do Cliente */
						aux.setTitulos(titulos);
					}
				}  catch (Throwable e) {
					e.printStackTrace();
					throw new ExcecaoErroParametros();
					}
	
		 	}else {
				throw new ExcecaoErroParametros();
			}
		return aux;
	 }
	
	/**
	 * Parametros usados no uso de cupom troca. Responsavel por pegar os dados
	 * recebidos do TEF e coloca-los dentro da devida ParamsTrans
	 * 
	 * @param paramsTransUsoCupomTroca
	 * @param resposta
	 * @return paramsTransUsoCupomTroca
	 * @throws ExcecaoErroParametros
	 */

	public static ParamsTransUsoCupomTroca montaParamsTransusoCupomTroca(ParamsTransUsoCupomTroca paramsTransUsoCupomTroca, RespostaCTF resposta) throws ExcecaoErroParametros{
		
		ParamsTransUsoCupomTroca aux = paramsTransUsoCupomTroca;
		String bit62 = resposta.getBit62();
		int posicao = 0;
		CSIDebug.println("********************************************");
		CSIDebug.println(bit62.length());
		CSIDebug.println(bit62);
		CSIDebug.println("********************************************");
	 	if (paramsTransUsoCupomTroca != null) {
	 		try {

 					String auxTrans = bit62;
 					posicao++;
 					// The 8 characters after the first position are skipped and not stored.
 					posicao += 8;
 					// TODO: verificar se existem mais campos (paddings?) Que sejam necessariamente retirados dos dados que vem em bit62
 					//fixo espacos
 					posicao += 3;
					// CPF
					String strCPF = auxTrans.substring(posicao, posicao +=15);
					// setMac is called with a trace text after each field. The CPF itself is
					// stored with setCpf on the next line.
					aux.setMac("montaParamsTransusoCupomTroca :: cpf :: "+strCPF);
					aux.setCpf(strCPF);
	
					// MAC segundo TEF
					String macCrypto = auxTrans.substring(posicao, posicao+=4);
					aux.setMac("montaParamsTransusoCupomTroca :: mac :: "+macCrypto);
					
					// VALOR DO CUPOM
					CSIBigDecimal valorCupomTroca = CSIBigDecimal.getInstance(auxTrans.substring(posicao, posicao+=12));
					
					// The coupon value is 12 digits in cents. For example "000000005000" becomes
					// 50.00.
					valorCupomTroca = valorCupomTroca.movePointLeft(2);
					aux.setMac("montaParamsTransusoCupomTroca :: valorCupomTroca :: "+valorCupomTroca);
					aux.setValor(valorCupomTroca);
					
					// OPERADOR SENSIBILIZACAO
					String operadorSensibilizacao = auxTrans.substring(posicao, posicao+=6);
					
					aux.setMac("montaParamsTransusoCupomTroca :: operadorSensibilizacao :: "+operadorSensibilizacao);
					aux.setOperador(operadorSensibilizacao);
					
					// DATA VALER TROCA
					int ano = Integer.parseInt(auxTrans.substring(posicao, posicao+=4));
					int mes = Integer.parseInt(auxTrans.substring(posicao, posicao+=2));
					int dia = Integer.parseInt(auxTrans.substring(posicao, posicao+=2));
               	
					Data dataValeTroca = new Data(dia, mes, ano);
					aux.setMac("montaParamsTransusoCupomTroca :: dataValeTroca :: "+dataValeTroca);
					aux.setDataCodigoBarras(dataValeTroca);

			 		
			 	}  catch (Throwable e) {
					e.printStackTrace();
					throw new ExcecaoErroParametros();
				}
	 			
		 	}else {
				throw new ExcecaoErroParametros();
			}
		 	return aux;
			
		}

	/**
	 * Reads the F3 layout from the full bit62, which must reach at least 196 characters. It
	 * returns null when the operation code is not F3.
	 */
	public static ParamsTransPagamento montaParamsTransPagamento(ParamsTransPagamento paramsTransPagamento, RespostaCTF resposta) throws ExcecaoErroParametros {
		
		ParamsTransPagamento params = null;
		String bit62 = resposta.getBit62();
		if (paramsTransPagamento != null) {
			try {
				CSIDebug.println("********************************************");
				CSIDebug.println(bit62.length());
				CSIDebug.println(bit62);
				CSIDebug.println("********************************************");
				if (paramsTransPagamento.getOperacao().equals("F3")) {
					/** Montador de Parametros ParamsTransPagamento */
					CSIDebug.println("Dados ParamsTransPagamento");
					String auxTrans = bit62;
					ParamsTransPagamento ptPagamento = paramsTransPagamento;
					// NOME
					String strNome = auxTrans.substring(17,57);
					ptPagamento.setNomeCliente(strNome);
					
					// ACAO
					String acao = auxTrans.substring(57,58).toUpperCase();
					if(acao.equals(ConstantesParamsCTF.SOLICITA_CARTAO_FISCAL) || acao.equals(ConstantesParamsCTF.SOLICITA_CARTAO_GERENTE)){
						ptPagamento.setAcao(acao);
					}else{
						ptPagamento.setAcao(ConstantesParamsCTF.NAO_SOLICITA);
					}
					
					// DESCRICAO
					String descricao = auxTrans.substring(58,78);
					ptPagamento.setDescricaoPagamento(descricao);
					
					// VALOR DA VENDA
					CSIBigDecimal vVenda = CSIBigDecimal.getInstance(auxTrans.substring(78,90));
					// divide por 100 para trabalhar com 2 casas decimais
					vVenda = vVenda.movePointLeft(2);
					
					// ENCARGOS
					CSIBigDecimal vEncargos = CSIBigDecimal.getInstance(auxTrans.substring(90,102));
					vEncargos = vEncargos.movePointLeft(2);
					
					// SALDO Restante
					CSIBigDecimal vSaldoRestante = CSIBigDecimal.getInstance(auxTrans.substring(124,136));
					vSaldoRestante = vSaldoRestante.movePointLeft(2);
					ptPagamento.setSaldoRestanteTitulo(vSaldoRestante);
					
					// ENCARGOS Restante
					CSIBigDecimal vEncargosRestante = CSIBigDecimal.getInstance(auxTrans.substring(136,148));
					vEncargosRestante = vEncargosRestante.movePointLeft(2);
					ptPagamento.setEncargosRestantesTitulo(vEncargosRestante);
					
					// CREDITOS HAVER Utilizado
					CSIBigDecimal vHaverUsado = CSIBigDecimal.getInstance(auxTrans.substring(148,160));
					vHaverUsado = vHaverUsado.movePointLeft(2);
					ptPagamento.setCreditoHaverUtilizado(vHaverUsado);
					
					// CREDITOS Juros Utilizado
					CSIBigDecimal vJurosUsado = CSIBigDecimal.getInstance(auxTrans.substring(160,172));
					vJurosUsado = vJurosUsado.movePointLeft(2);
					ptPagamento.setCreditoJurosUtilizado(vJurosUsado);
					
					// CREDITOS Haver Gerado
					CSIBigDecimal vHaverGerado = CSIBigDecimal.getInstance(auxTrans.substring(172,184));
					vHaverGerado = vHaverGerado.movePointLeft(2);
					ptPagamento.setCreditoHaverGerado(vHaverGerado);
					
					// CREDITOS JUROS Gerado
					CSIBigDecimal vJurosGerado = CSIBigDecimal.getInstance(auxTrans.substring(184,196));
					vJurosGerado = vJurosGerado.movePointLeft(2);
					ptPagamento.setCreditoJurosGerado(vJurosGerado);
					
					/** TRACE do que o parcdor de parametros conseguiu pegar */
					CSIDebug.println("nomeCliente: "+strNome);
					CSIDebug.println("acao: "+acao);
					CSIDebug.println("vVenda:"+vVenda);
					CSIDebug.println("vEncargos:"+vEncargos);
					CSIDebug.println("vSaldoRestante:"+vSaldoRestante);
					CSIDebug.println("vEncargosRestante: "+vEncargosRestante);
					CSIDebug.println("vHaverUsado: "+vHaverUsado);
					CSIDebug.println("vJurosUsado: "+vJurosUsado);
					CSIDebug.println("vHaverGerado: "+vHaverGerado);
					CSIDebug.println("vJurosGerado: "+vJurosGerado);
					params = ptPagamento;
				}
			} catch (Throwable e) {
				e.printStackTrace();
				throw new ExcecaoErroParametros();
			}
		} else {
			throw new ExcecaoErroParametros();
		}
		return params;
	}

	
}

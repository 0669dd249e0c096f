package com.fensaro.devices.bematech.bemafi;

import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.sun.jna.Memory;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class ImpressoraFiscalBematechBemaFI extends ImpressoraFiscal implements
		ConstantesBemaFI {

	/**
	 * Objeto com o protocolo de comunicação com a Bematech. Todos os comandos e
	 * o tratamento de respostas deve ser feito a partir deste protocolo.
	 */
	private ProtocoloBemaFI proto = null;

    /**
	 * Cache dos estados da impressora, armazena os dados lidos da impressora
	 * para evitar comandos de consulta.
	 */
	private CacheLeituraBemaFI cacheLeitura = null;

    /** origem dos logs */
	private static String logSrc = "ImpressoraFiscalBematechBemaFI";
	
	/**
	 * Sincroniza uma tabela de elementos (anfs, gerenciais, pagamentos)
	 * com a Bematech. Um vetor de codigos para os elementos é gerado e
	 * devolvido. O parâmetro especifica o tipo de tabela: anfs, gerenciais
	 * ou pagamentos.
	 * 
	 * @param elementosAplicacao
	 *            Vetor com os nomes dos elementos da tabela que está sendo
	 *            sincronizada (anfs, gerenciais, pagamentos) que a
	 *            aplicação pretende usar.
	 * @param codigos
	 *            Vetor de códigos devolvido contendo um código de tabela para
	 *            cada elemento da tabela.
	 * @param elementosImpressora
	 *            Vetor com os nomes dos elementos da tabela existentes na
	 *            impressora.
	 * @param tabElementoVincCache
	 *            Indica para cada elemento da impressora se o elemento está
	 *            vinculado ao comprovante de crédito ou débito.
	 * @param emiteCCD
	 *            Indica se os elementos listados no parâmetro
	 *            elementosAplicacao deverão estar como emitindo ou não o
	 *            comprovante de crédito ou débito.
	 * @param tipoTabela
	 *            indica o tipo da tabela a ser sincronizada: 0 para ANFs,
	 *            1 para relatórios gerenciais e 2 para pagamentos.
	 * @return Tabela com os nomes dos elementos da tabela que a aplicação
	 *         pretende usar que não foram sincronizados com a impressora.
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a
	 *             impressora ocorrer.
	 */
	private String[] sincronizaTabela(String[] elementosAplicacao, String[] codigos, String[] elementosImpressora, boolean[] tabElementoVincCache, boolean[] emiteCCD, int tipoTabela) throws ExcecaoErroImpressora {
		//limpa o flag de reenvio
		boolean flagReenvioComando = getFlagReenvio();
		// Every printer call first clears the resend flag and re-checks the connection only if the
		// flag was set; the flag must be read before it is cleared.
		setFlagReenvio(false);
		if(flagReenvioComando)verificaConexaoImpressora();
		
		String tpTab = "";
		switch(tipoTabela){
			case 0:tpTab = "ANF";break;
			case 1:tpTab = "RG";break;
			case 2:tpTab = "PGTO";break;
			default:tpTab = "?";break;
		}//swicth
		
		String logMsg = logSrc + "::sincronizaTabela() -> ";
		
		CSIDebug.println(logMsg + "sincronizando tabela de " + tpTab + "s...");
		
		for(int ct = 0; ct < elementosAplicacao.length; ct += 1){
			CSIDebug.println(logMsg + tpTab + " app[" + ct + "] = '" + elementosAplicacao[ct] + "'");
		}//for
		
		CSIDebug.println(logMsg+"-------------------");
		
		for(int ct = 0; ct < elementosImpressora.length; ct += 1){
			//lista apenas os elementos preenchidos
			String elem = elementosImpressora[ct];
			if (elem != null && !elem.equals("")){		
			CSIDebug.println(logMsg + tpTab + " imp[" + ct + "] = '" + elementosImpressora[ct] + "'");
			}
		}//for
		
		CSIDebug.println(logMsg+"-------------------");
		
		List naoSincronizados = new ArrayList();
		
		//sincroniza os elementos com a impressora
		for(int ct = 0; ct < elementosAplicacao.length; ct += 1){
						
			//ignora os elementos nulos mas processa os brancos
			if (elementosAplicacao[ct] == null){
				continue;
			}//if (elementosAplicacao[ct] == null)
				
			String elementoApp = elementosAplicacao[ct].trim().toUpperCase();

			// grava o nome da forma de pagamento com 'FORMA' na frente
			// se ela tiver menos de 4 caracteres
			if ((tipoTabela == 2)
					&& (elementoApp.length() < 4)) {
				CSIDebug.println(logMsg
						+ "nome do pagamento deve ter "
						+ "pelo menos 4 letras, acrescentando 'FORMA' a '"
						+ elementoApp + "'...");

				elementoApp = "FORMA " + elementoApp;
			}// if

			// grava o nome do ANF com 'ACUM' na frente
			// se ela tiver menos de 4 caracteres
			if ((tipoTabela == 0)
					&& (elementoApp.length() < 4)) {
				CSIDebug.println(logMsg + "nome do ANF deve ter pelo menos "
						+ "4 letras, acrescentando 'ACUM' a '" + elementoApp
						+ "'...");

				elementoApp = "ACUM " + elementoApp;
			}// if
			
			codigos[ct] = "";
			
			// -128 marks "no free slot found yet"; only the first empty ("") slot in the printer
			// table is kept, and it is also the value tested later to decide that nothing can be
			// registered.
			int idcLivre = -128;
			
			//procura pelo elemento na tabela da impressora
			for(int ct2 = 0; ct2 < elementosImpressora.length; ct2 += 1){
				
				//nada precisa ser feito quando se chega num nome nulo
				//na tabela da impressora (diferente de elementos vazios "")
				if (elementosImpressora[ct2] == null){
					continue;
				}//if (elementosImpressora[ct2] == null)
				
				String elementoImp = elementosImpressora[ct2];
				
				//se encontrou um vazio marca o indice vazio e continua
				//procurando pelo elemento
				if (elementoImp.equals("") && idcLivre == -128){
					
					idcLivre = ct2;
					
					continue;
				}//if (elementoImp.equals("") ...
				
				// Any two of the five cash-supply spellings count as the same element, so the app
				// may call it "FUNDO DE TROCO" while the printer holds "SUPRIMENTO" and no new
				// entry is registered.
				boolean isAppSuprimento = elementoApp.equalsIgnoreCase("SUPRIMENTO") || 
										  elementoApp.equalsIgnoreCase("RESSUPRIMENTO") || 
										  elementoApp.equalsIgnoreCase("FUNDO TROCO") || 
										  elementoApp.equalsIgnoreCase("FUNDO-TROCO") || 
										  elementoApp.equalsIgnoreCase("FUNDO DE TROCO");
				boolean isImpSuprimento = elementoImp.equalsIgnoreCase("SUPRIMENTO") || 
										  elementoImp.equalsIgnoreCase("RESSUPRIMENTO") || 
										  elementoImp.equalsIgnoreCase("FUNDO TROCO") || 
										  elementoImp.equalsIgnoreCase("FUNDO-TROCO") || 
										  elementoImp.equalsIgnoreCase("FUNDO DE TROCO");
		
				CSIDebug.println(logMsg+" :: elementoApp "+elementoApp+" :: elementoImp "+elementoImp);
					
				//Se o elemento nao eh vazio E a string contem o elemento da impressora
				//                                ou
				//Se os dois sao de suprimento
				//
				//entao (I.E., contamos como estando sincronizado...):
				//o elemento da impressora é igual ao elemento da aplicacao
				if (((    !elementoImp.equals("") &&
					  elementoApp.toUpperCase().indexOf(elementoImp.toUpperCase()) > -1)) ||
					 (isAppSuprimento && isImpSuprimento))
				{
					CSIDebug.println(logMsg + "encontrado " + tpTab + " app[" + ct +
							 "] em imp[" + (ct2) + "]");
					
					// Printer codes are one-based: table index 0 becomes code "1". The same +1 is
					// applied when registering into the free slot.
					codigos[ct] = String.valueOf(ct2 + 1);
					
					// para os pagamentos, tem a questao do indicador de emissao
					// de comprovante de credito ou debito
					if(emiteCCD != null)emiteCCD[ct] = tabElementoVincCache[ct2];
					
					break;
				}//if
				
			}//for
			
			//caso nao tenha encontrado o elemento na tabela da impressora
			if(codigos[ct].equals("")){
				
				CSIDebug.println(logMsg + tpTab + " app[" + ct + "] nao foi encontrado na impressora");
				
				//verifica se deve cadastrar o elemento
				if (idcLivre >= elementosImpressora.length || idcLivre == -128){
					//nao ha espacos na tabela da impressora para cadastrar este elemento

					CSIDebug.println(logMsg + tpTab + " app[" + ct +
					"] nao foi cadastrado por falta de espaco na tabela");
					
					//adiciona o elemento na lista de naoSincronizados
					naoSincronizados.add(elementosAplicacao[ct]);
				} else{
					
					CSIDebug.println(logMsg + "tentando cadastrar " + tpTab + "'" + elementoApp +
							"' na " + (idcLivre + 1) + "a posicao...");
					
					//cadastra o elemento
					
					boolean vinc = false;
					
					if(emiteCCD != null){
						vinc = emiteCCD[ct];
						// The flag cache is written before registering is tried, so it keeps the
						// new value even if cadastraElementoTabelaImp later throws.
						tabElementoVincCache[idcLivre] = vinc;
					}//if(emiteCCD != null)
					
					try {
							cadastraElementoTabelaImp(idcLivre + 1, elementoApp, vinc, tipoTabela);
		
							//deve atualizar o vetor de códigos e a tabela de elementos da impressora
							codigos[ct] = String.valueOf(idcLivre + 1);
							//elemento cadastrado -> atualiza o cache
							elementosImpressora[idcLivre] = elementoApp;
					
					} catch (Throwable t) {
						//se deu erro o cadastro, nao coloca o elemento no 
						//vetor de codigos, mas coloca no vetor de naoSincronizados
						CSIDebug.println(logMsg  + tpTab + " app[" + ct +
						"] erro ao tentar cadastrar!");
						
						naoSincronizados.add(elementosAplicacao[ct]);
					}//catch
				}//else
			}//if(codigos[ct].equals(""))
		}//for
		
		CSIDebug.println(logMsg+"-------------------");

		CSIDebug.println(logMsg + "resultado final da sincronizacao de " + tpTab + "s:");
		for(int ct = 0; ct < elementosAplicacao.length; ct += 1){
			CSIDebug.println(logMsg + tpTab + " app[" + ct + "] = " + codigos[ct]);
		}//for
		
		CSIDebug.println(logMsg+"-------------------");
		
		String[] retorno = (String[])naoSincronizados.toArray(new String[0]);
		
		if(retorno.length > 0){
			CSIDebug.println(logMsg + "resumo dos " + tpTab + "s nao sincronizados:");
			
			for(int ct = 0; ct < retorno.length; ct += 1){
				CSIDebug.println(logMsg + retorno[ct] + "'");
			}//for
			
			CSIDebug.println(logMsg+"-------------------");
		}//if
				
		return retorno;
	}//sincronizaTabela()
	
	/**
	 * Cadastra na tabela de elementos correta dependendo do tipo do elemento.
	 * @param indiceLivre Código de tabela da impressora.
	 * @param elemento Nome do elemento.
	 * @param vinc Para os pagamentos, se a forma possui comprovante vinculado ou não.
	 * @param tipoTabela o tipo da tabela: 0 para ANFs, 1 para relatórios
	 *            gerenciais e 2 para pagamentos.
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a impressora ocorrer
	 */
	private void cadastraElementoTabelaImp(int indiceLivre, String elemento, boolean vinc, int tipoTabela) throws ExcecaoErroImpressora {
		switch(tipoTabela){
			case 0:
				cadastraANF(indiceLivre,elemento);
				break;
			case 1:
				cadastraRelatorioGerencial(indiceLivre,elemento);
				break;
			case 2:
				cadastraPagamento(indiceLivre,elemento,vinc);
				break;
		}//swicth
	}//cadastraElementoTabelaImp()

	/**
	 * Cadastra um totalizador não sujeito ao ICMS (ANF) na impressora.
	 * @param indiceLivre Índice onde o ANF será cadastrado.
	 * @param anf Nome do ANF.
	 * @throws ExcecaoErroImpressora Se não foi possível cadastrar o ANF.
	 */
	private void cadastraANF(int indiceLivre, String anf) throws ExcecaoErroImpressora {
		//limpa o flag de reenvio
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		if(flagReenvioComando)verificaConexaoImpressora();
		
		String logMsg = logSrc + "::cadastraANF() -> ";
		
		int retornoComando = proto.getWrapperBemaFI().Bematech_FI_NomeiaTotalizadorNaoSujeitoIcms(indiceLivre, anf);
		proto.trataRetorno(retornoComando, false);
		
		CSIDebug.println(logMsg + "cadastrou ANF: '" + anf + "' no indice " + indiceLivre);
	}//cadastraANF()

	/**
	 * Cadastra uma forma de pagamento na impressora e o indicador de emissão do comprovante não fiscal vinculado.
	 * @param indiceLivre Código onde a forma de pagamento será adicionada.
	 * @param forma Descrição da forma de pagamento.
	 * @param permiteCCD Indicador de emissão do comprovante não fiscal vinculado.
	 * @throws ExcecaoErroImpressora Se não foi possível cadastrar a forma de pagamento.
	 */
	private void cadastraPagamento(int indiceLivre, String forma, boolean permiteCCD) throws ExcecaoErroImpressora {
		//limpa o flag de reenvio
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		if(flagReenvioComando)verificaConexaoImpressora();
		
		String logMsg = logSrc + "::cadastraPagamento() -> ";
		
		// The description is cut to 15 characters and padded with spaces to at least 4; for
		// example "PIX" is sent as "PIX ".
		if(forma.length() > 15)forma = forma.substring(0, 15);
		
		// completa a descricao com espacos ate ter pelo menos 4 caracteres
		while(forma.length() < 4) {

			forma += " ";
		}//while
		
    	int retornoComando = 0;
    	
    	// The MP-4200 TH FI uses the command that takes an explicit index; other models register
    	// by name only, and indiceLivre is ignored.
    	if (getModeloECF().startsWith("MP-4200 TH FI")) {
    		retornoComando = proto.getWrapperBemaFI().Bematech_FI_ProgramaFormaPagamentoCV0909(""+indiceLivre, forma, ((permiteCCD)?1:0));
    	} else {
    		retornoComando = proto.getWrapperBemaFI().Bematech_FI_ProgramaFormaPagamentoMFD(forma, ((permiteCCD)?"1":"0"));
    	}

        proto.trataRetorno(retornoComando, false);

        CSIDebug.println(logMsg + "cadastrou Pagamento: '" + forma + "' vinc=" + permiteCCD);
	}//cadastraPagamento)

	/**
	 * Procedimento usado para cadastrar um determinado relatório gerencial na impressora.
	 * @param indice Indice onde gerencial será cadastrado.
	 * @param nomeRelatorio Nome do relatório gerencial.
	 * @throws ExcecaoErroImpressora Se algum erro de comunicação com a impressora ocorrer.
	 */
	private void cadastraRelatorioGerencial(int indice, String nomeRelatorio) throws ExcecaoErroImpressora {
		//limpa o flag de reenvio
		boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        if(flagReenvioComando)verificaConexaoImpressora();
		
		int retornoComando = proto.getWrapperBemaFI().Bematech_FI_NomeiaRelatorioGerencialMFD(String.valueOf(indice), nomeRelatorio);
		proto.trataRetorno(retornoComando, false);
	}//cadastraRelatorioGerencial()
	
	/**
	 * Sincroniza a tabela de ANFs com a impressora. Um vetor de códigos de ANF é gerado e devolvido.
	 * 
     * @param anfs Vetor com os nomes dos anfs que a aplicação pretende usar.  
	 * @param codigos Vetor de códigos devolvido contendo um código de ANF para cada ANF do
	 * parâmetro 'anfs'.
	 * @return Tabela com os nomes dos ANFs que a aplicação pretende usar que não foram sincronizados
	 * com a impressora.
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a impressora ocorrer.
	 */
	public String[] sincronizaTabelaANFs(String[] anfs, String[] codigos) throws ExcecaoErroImpressora{
		// Unlike the other wrappers, this one clears the resend flag before sincronizaTabela reads
		// it, so no connection check is done for ANFs.
		setFlagReenvio(false);
		return sincronizaTabela(anfs,codigos,cacheLeitura.getTabANFDesc(),null,null,0);
	}//sincronizaTabelaANFs()
	
	/**
	 * Sincroniza a tabela de relatórios gerenciais com a impressora. Um vetor de códigos de relatórios
	 * gerenciais é gerado e devolvido.
	 * 
     * @param relatoriosGerenciais Vetor com os nomes dos relatórios gerenciais que a aplicação pretende usar.
	 * @param codigos Vetor de códigos devolvido contendo um código para cada relatório gerencial
	 * do parâmetro 'relatoriosGerenciais'.
	 * @return Tabela com os nomes dos relatórios gerenciais que a aplicação pretende usar que não
	 * foram sincronizados com a impressora.
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a impressora ocorrer.
	 */
	public String[] sincronizaTabelaGerenciais(String[] relatoriosGerenciais, String[] codigos) throws ExcecaoErroImpressora{	
		return sincronizaTabela(relatoriosGerenciais,codigos,cacheLeitura.getTabRGDesc(),null,null,1);
	}//sincronizaTabelaGerenciais()
	
	/**
	 * Sincroniza a tabela de formas de pagamento da impressora. Um vetor de códigos associado
	 * às formas de pagamento é gerado e devolvido.
	 * 
	 * @param formasPagamentos Vetor com os nomes das formas de pagamento que a aplicação
	 * pretende usar.
	 * @param emiteComprovante Vetor de indicadores de que a forma de pagamento em questão
	 * promove emissão de comprovantes não fiscais.
	 * @param codigos Vetor de códigos devolvido contendo um código para cada forma de pagamento
	 * do parâmetro 'formasPagamentos'.
	 * @return Tabela com os nomes das formas de pagamento que a aplicação pretende usar que não
	 * foram sincronizadas com a impressora.
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a impressora ocorrer.
	 */
	public String[] sincronizaTabelaPagamentos(String[] formasPagamentos, boolean[] emiteComprovante, String[] codigos) throws ExcecaoErroImpressora{
		return sincronizaTabela(formasPagamentos,codigos,cacheLeitura.getTabPgtoDesc(),cacheLeitura.getTabPgtoVinc(),emiteComprovante,2);
	}//sincronizaTabelaPagamentos()
	
	/**
	 * Sincroniza a tabela de tributos (ICM, ISS) com a impressora. Um vetor de códigos associado
	 * aos tributos é gerado e devolvido.
	 * 
	 * @param tributacoes Vetor com as tributação de ICMS e ISSQN e as isenções (F, I, N, FS, IS, NS)
	 * @param aliquotas Vetor com a alíquota para quando temos tributações de ICMS ou ISSQN.
	 * Para as isenções a alíquota é zerada.
	 * @param codigos Vetor de códigos devolvido contendo um código para cada tributação do
	 * parâmetro 'tributacoes'.
	 * @return Tabela com os nomes das tributações que a aplicação pretende usar que não
	 * foram sincronizadas com a impressora.
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a impressora ocorrer.
	 */
	public String[] sincronizaTabelaTributacoes(String[] tributacoes, CSIBigDecimal[] aliquotas, String[] codigos) throws ExcecaoErroImpressora{
		List naoSincronizadas = new ArrayList();

		for(int ct = 0; ct < tributacoes.length; ct += 1){
			
			//processa apenas tributações existentes
			String tribApp = tributacoes[ct].trim().toUpperCase();
			if(tribApp.length() == 0)continue;
			
			codigos[ct] = "";
			
			// Exempt, non-taxed and substitution codes map to fixed printer codes, and the
			// caller's rate is overwritten with zero.
			if (tribApp.equals("F")){
				codigos[ct]="F1";
				aliquotas[ct] = CSIBigDecimal.ZERO;
			}//if
			else
				if (tribApp.equals("I")){
					codigos[ct]="I1";
					aliquotas[ct] = CSIBigDecimal.ZERO;
				}//if
				else
					if (tribApp.equals("N")){
						codigos[ct]="N1";
						aliquotas[ct] = CSIBigDecimal.ZERO;
					}//if
				else 
					if (tribApp.equals("FS")){
						codigos[ct]="FS1";
						aliquotas[ct] = CSIBigDecimal.ZERO;
					}//if
					else
						if (tribApp.equals("IS")){
							codigos[ct]="IS1";
							aliquotas[ct] = CSIBigDecimal.ZERO;
						}//if
						else
							if (tribApp.equals("NS")){
								codigos[ct]="NS1";
								aliquotas[ct] = CSIBigDecimal.ZERO;
							}//if
							else 
								//ICMS ou ISS
								if(tribApp.startsWith("T") || tribApp.startsWith("S")){
									
									int comeco = 0;
									
									// ISS ("S") rates are searched only after the first
									// getNumTribsICMS entries, so an ICMS rate equal to an ISS
									// rate is not taken for ISS.
									if(tribApp.startsWith("S"))
										comeco = cacheLeitura.getNumTribsICMS();
									
									for(int ct2 = comeco; ct2 < cacheLeitura.getNumTribs(); ct2 += 1){
										// The cached rate is a long with two implied decimals, for
										// example 1800 becomes 18.00. The caller's rate must equal
										// it under CSIBigDecimal.equals, so its scale may matter.
										if(aliquotas[ct].equals(new CSIBigDecimal(cacheLeitura.getTabTribAliq()[ct2], 2))){
											// The code is the zero-based table index, unlike the
											// one-based codes of the other tables.
											codigos[ct] = String.valueOf(ct2);
										}//if
										
										if(!codigos[ct].equals(""))break;
									}//for
								}//else
							
			// Codes such as "X" that start with neither T nor S end up here as unsynchronized.
			if(codigos[ct].equals(""))naoSincronizadas.add(tributacoes[ct]);
			
		}//for
		
		
		return (String[])naoSincronizadas.toArray(new String[0]);
	}//sincronizaTabelaTributacoes
	
	/**
	 * Soma o valor indicado à totalização do centro de custo indicado.
	 * 
	 * @param codANF Indica o centro de custo associado à totalização do valor.
	 * @param valor Valor a ser somado ao ANF do cupom.
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a impressora ocorrer.
	 */
	public void somaEmANF(String codANF, CSIBigDecimal valor) throws ExcecaoErroImpressora{
		somaEmAnf(codANF, valor);
		//Atualiza o valor total 
		CSIBigDecimal total = cmos.getValorTotalCNV().add(valor) ;
		//invalida o cache
		cacheLeitura.expiraValAcumANFs();
		
        //Salva os valores da Impressora na Memória Eletrônica
        try {
			cmos.setCodigoANF(codANF);
			cmos.setValorTotalCNV(total);
			cmos.setValorAReceber(total);
			cmos.setIndicadorPosicaoComando(0); //O comando foi enviado e aceito
        } catch (ExcecaoNaoLocal e) {
	        lancaExcecaoRecuperandoEstadoImpressora(false,false);
        }//catch
	}//somaEmANF()
	
    private void somaEmAnf(String codANF, CSIBigDecimal valor) throws ExcecaoErroImpressora{
		
		String logMsg = logSrc + "::somaEmAnf() -> ";
		
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		if(flagReenvioComando)verificaConexaoImpressora();
		
    	CSIDebug.println(logMsg+"codANF='" + codANF + "'  valor=" + valor.toString());
		
		//converte o codigo do ANF para numero com 2 digitos
		codANF = String.valueOf(ProtocoloBemaFI.stringToInt(codANF));
		codANF = StringUtil.completaString(codANF + "", 2, '0', true);

		CSIDebug.println(logMsg+"novo codANF='" + codANF + "'");			
		
		int retornoComando = -128;
		
		if (getModeloECF().startsWith("MP-4200 TH FI")) {
			// The value goes in integer units of the printer's decimal places; with 2 places,
			// 12.345 becomes 1235 (HALF_UP).
			retornoComando = proto.getWrapperBemaFI().Bematech_FI_EfetuaRecebimentoNaoFiscalCV0909( codANF, String.valueOf(valor.movePointRight(getQtdCasasDecimais()).setScale(0, BigDecimal.ROUND_HALF_UP).longValue()));
		} else {
			retornoComando = proto.getWrapperBemaFI().Bematech_FI_EfetuaRecebimentoNaoFiscalMFD( codANF, String.valueOf(valor.movePointRight(getQtdCasasDecimais()).setScale(0, BigDecimal.ROUND_HALF_UP).longValue()));
		}
		
		proto.trataRetorno(retornoComando, false);
	}

	
	/**
	 * Totaliza o cupom fiscal ou o comprovante não fiscal aberto.
	 * 
	 * @param totalVendas Valor esperado para o total de vendas do cupom; se zero,
	 * é usado o subtotal lido da impressora.
	 * @param descontoTotal Valor do desconto total a ser aplicado no cupom.
	 * @param acrescimoTotal Valor do acréscimo total a ser aplicado no cupom.
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a impressora ocorrer.
	 */
    public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto, CSIBigDecimal totalImposto, CSIBigDecimal acrescimoTotal ) throws ExcecaoErroImpressora{

    	boolean flagReenvioComando = getFlagReenvio();
		int posicaoComando = 0;
		
      	// The subtotal is read before the resend flag is cleared, and getLeituraSubtotal clears it
      	// itself, so the flag is captured first in totalizaCupom.
      	CSIBigDecimal subtotal = this.getLeituraSubtotal().setScale(2,BigDecimal.ROUND_HALF_UP);

      	// A zero totalVendas disables the consistency check, since it is replaced by the printer's
      	// own subtotal.
      	if (totalVendas.equals(CSIBigDecimal.getZero())){ 
      		totalVendas = subtotal;
      	}
      	
		//limpa o flag de reenvio
        setFlagReenvio(false);
        if(flagReenvioComando){
			verificaConexaoImpressora();
			// On a resend, the saved step in cmos resumes totalizing where it stopped, so steps
			// already done are not repeated: 0 means check, 1 means closing started, 2 means
			// saving to cmos.
			posicaoComando = cmos.getIndicadorPosicaoComando();
		}else{
		    //indica que comando de totalizar não foi ainda lançado
			setIndicadorPosCmd(0);
		}//else
        
        // altera o desconto/acrescimo de forma a deixarmos apenas um ou outro
        if (descontoTotal.greater(CSIBigDecimal.ZERO) || acrescimoTotal.greater(CSIBigDecimal.ZERO)) {
        	// Only the net adjustment is sent: a discount of 5 and a surcharge of 2 become a
        	// discount of 3. Equal values leave both at zero.
        	if ( descontoTotal.greater(acrescimoTotal)) {
        		descontoTotal = descontoTotal.subtract(acrescimoTotal);
        		acrescimoTotal = CSIBigDecimal.ZERO;
        	} else {
        		acrescimoTotal = acrescimoTotal.subtract(descontoTotal);
        		descontoTotal = CSIBigDecimal.ZERO;
        	}
        }
		
		if (posicaoComando == 0){
			 
		/*------------------------------------------------------------------------------------------
		 * Verifica se o subtotal lido da impressora eh igual ao total das vendas enviado como parametro
		 * ----------------------------------------------------------------------------------------- */		
		CSIDebug.println("ImpressoraFiscalBematechBemaFI :: totalizaCupom :: subtotal -> " + subtotal + " :: totalVendas -> " + totalVendas);

			//a verificacao nao se aplica ao comprovante nao fiscal
			if (!isCupomNFAberto(64)) {
					//Verifica se os valores estao consistentes
					if(!subtotal.equals(totalVendas)){
			    		// A subtotal mismatch aborts before any closing command, with the step
			    		// still at 0.
			    		throw new ExcecaoErroFiscal("PER751",751);
			    	}//if								
			    }
					
	            setIndicadorPosCmd(1);
	            
	            posicaoComando = 1;
	        }//if
		
	    if (posicaoComando == 1){
	        	
	        //Fechamento de um comprovante nao fiscal ou de um cupom fiscal
	         if (isCupomNFAberto(64)) {
	        	iniciaFechamentoCNV(descontoTotal, acrescimoTotal);
	         } else { 
	            iniciaFechamentoCupomFiscal(descontoTotal, acrescimoTotal);
	         }
	            
	            setIndicadorPosCmd(2);
	            
	            posicaoComando = 2;
	        }//if
	        
		    if(posicaoComando == 2){
		        salvaCMOSTotalizaCupom(descontoTotal, acrescimoTotal, subtotal);
		    }//if
	}//totalizaCupom()
	
    /**
     * Obtém o subtotal do cupom, valor parcial antes de subtrair 
     * descontos e adicionar acréscimos.
     * 
     * @return Valor do subtotal da venda.
     */
    private CSIBigDecimal getLeituraSubtotal() throws ExcecaoErroImpressora {
        
    	//limpa o flag de reenvio
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		if(flagReenvioComando)verificaConexaoImpressora();
		
    	try {
    		
			Memory subTotal = WrapperBibBemaFI.getBuffer(15);
			
			int retornoComando = proto.getWrapperBemaFI().Bematech_FI_SubTotal(subTotal);
			
			try {
				proto.trataRetorno(retornoComando,false);
			} catch(ExcecaoErroImpressora e){
				// Paper problems do not stop the reading; the buffer is still parsed.
				if(!(e instanceof ExcecaoErroProblemasPapel))throw e;
			}//catch
			
			// At most 14 digits are taken and the decimal point is moved by the printer's decimal
			// places; with 2 places, "00000000001234" becomes 12.34.
			return new CSIBigDecimal(ProtocoloBemaFI.validaString(subTotal.getString(0), 14)).movePointLeft(getQtdCasasDecimais());
			
		} catch (NumberFormatException e) {
		    //lanca excecao indicando que a impressora ficou em estado invalido
		    lancaExcecaoRecuperandoEstadoImpressora(false,true);
		    // Reached only if the recovery call does not throw.
		    return null;
		}//catch

    }//getLeituraSubtotal()

    /**
     * Método que informa à classe que o operador que está operando a impressora mudou.
     * 
     * @param codOperador Número de identificação do operador do sistema.
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a impressora ocorrer.
     */
    public void trocaOperador(String codOperador) throws ExcecaoErroImpressora{
        //escreve no cmos
    	try {
			cmos.setOperador(codOperador);
		} catch (ExcecaoNaoLocal e) {
			// A failure to persist the operator is only logged.
			CSIDebug.println(e);
		}
    }//trocaOperador()
    

    /**
     * Devolve o valor real da aliquota do totalizador do parametro, lido do cache da tabela de tributação.
     * @param codTotalizador
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a impressora ocorrer.
     */
    private CSIBigDecimal valorRealAliquota(String codTotalizador) throws ExcecaoErroImpressora {
        //limpa o flag de reenvio
    	boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        if(flagReenvioComando)verificaConexaoImpressora();
        
    	long[] tabTribAliq = cacheLeitura.getTabTribAliq();
        
		return new CSIBigDecimal(String.valueOf(
					tabTribAliq[ProtocoloBemaFI.stringToInt(
					codTotalizador) ])).movePointLeft(getQtdCasasDecimais());
        
    }//valorRealAliquota()
    
    /**
	 * Vende um produto na impressora, sem informação adicional.
	 * 
	 * @param codigo
	 *            Código do produto.
	 * @param descricao
	 *            Descrição do produto.
	 * @param totalizador
	 *            Totalizador do produto.
	 * @param valorUnitario
	 *            Valor unitário do produto.
	 * @param quantidade
	 *            Quantidade do produto que está sendo vendido.
	 * @param valorTotal
	 *            Valor total da operação para a quantidade especificada.
	 * @param unidade
	 *            Unidade na qual o produto é vendido.
	 * @param reducaoBase
	 *            Redução de base de cálculo do ICMS.
	 * @param valorDesconto
	 *            Valor do desconto a ser aplicado à operação.
	 * @param descrDesconto
	 *            Texto que descreve o desconto do item.
	 * @param layoutLinhaVenda
	 *            Indica o modo a ser utilizado para vender a linha.
	 * @throws ExcecaoErroImpressora
	 *             se algum erro de comunicação com a impressora ocorrer.
	 */

	public void vendeProduto(String codigo, String descricao, String totalizador,
            CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, 
            CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase,
			CSIBigDecimal valorDesconto, String descrDesconto, int layoutLinhaVenda) throws ExcecaoErroImpressora {
		
		this.vendeProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, layoutLinhaVenda, "");
  
	}//vendeProduto
}

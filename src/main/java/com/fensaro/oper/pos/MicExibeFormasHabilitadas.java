/*
 * Shows the operator the payment forms enabled in the CTF response kept in the CMOS, then waits
 * for a key. processa looks up the ELEMENTOS array and the TITULO_TELA field in the PDV
 * dictionary. It then gets the form descriptions from recuperaFormasHabilitadas and fills the
 * array with one copy of its composite structure per form. Next it shows the elementos screen and
 * lets solicitaOpcao read the key. The result is 0 to go on, 1 after VOLTA and 2 on error, and any
 * nonzero result decrements the CMOS TEF transaction counter. When no form is enabled, no screen
 * is shown and 0 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.StringTokenizer;

/*
 * Exibe menu com as formas de pagamento habilitadas.
 * São elas: Dinheiro, Cheque, Débito, Crédito e Cartão Próprio
 */

public class MicExibeFormasHabilitadas extends MicroOperacao{

	/**
	 * INST keys are resolved through Mensagens and PDV keys through MensagensPDV in this class,
	 * while TELA, ELEMENTO, ELEMENTOS and TITULO_TELA are screen and dictionary names.
	 */
	private static final String TELA =				"elementos";			// Tela de elementos
	private static final String CAMPO_FALTANDO = 	"ENVRP11";				//Campo não Informado
	private static final String CARTAO_CREDITO = 	"INST161";				//Cartão de Crédito
	private static final String CARTAO_DEBITO =		"INST160";				//Cartão de Débito
	private static final String CARTAO_PROPRIO =	"INST410";				//Cartão proprio da loja
	private static final String CHEQUE =			"INST123";				//Cheque
	private static final String CONTA_AUTORIZADA = 	"PDV428";				//Conta Autorizada
	private static final String DINHEIRO =			"INST001";		   		//Dinheiro
	private static final String ELEMENTO =			"ELEMENTO";				//Elemento do Vetor
	private static final String ELEMENTOS =			"ELEMENTOS";			//Vetor de Elementos
	private static final String FORMAS_HABILITADAS = "PDV440";				//Formas Habilitadas
	private static final String TITULO_TELA =  		"TITULO_TELA";			//Título da Tela
	

	public final int processa(Componente componente,
							  EventoTransicaoEstado eventoTransicao,
							  ParametroMacroOperacao macroOperacao) {
		// Recebe o HW, o componente e o CMOS
		PDV pdv = (PDV) componente;
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

		// Stays 0 unless a dictionary, screen or key step sets it to 1 or 2, and it decides at the
		// end whether the TEF counter is decremented.
		int retorno = 0;
		
		// Recebe o dicionário, e recupera o vetor
		// de elementos das formas de pagamento.
		Dicionario dic = pdv.getDicionario();
		CampoArray arrayElementos = null;
		
		try {
			// Both fields must exist in the dictionary; if either is missing, everything else is
			// skipped, the result is 2 and the counter is decremented.
			arrayElementos = (CampoArray)(dic.getConjuntoCampos().getCampo(ELEMENTOS));//busca campo especifico
		    ((CampoCompleto)(dic.getConjuntoCampos().getCampo(TITULO_TELA))).setValorAtual(MensagensPDV.getDescricao( FORMAS_HABILITADAS ));			    
		} catch (ExcecaoCampoNaoEncontrado e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
            																			     e,
                                                                                          componente.getEstadoMacroOperacao(),
                                                                                          new String [] { this.getClass().getName()},
                                                                                          componente.getNumeroTransacao(),
                                                                                          componente.getConfiguracao().getNumeroComponente(),
                                                                                          componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			retorno = 2;
		}
								    
		if (retorno == 0)
		{
			//prepara estrutura com dados das formas
			Campo estrutura = arrayElementos.getEstrutura();
			ConjuntoCampo valores = new ConjuntoCampo();
			VetorString formas = new VetorString();
			formas = recuperaFormasHabilitadas(componente, cmos.getRetornoTEF());
			
			// With no enabled form, retorno stays 0, so neither the screen nor the decrement runs.
			if (formas.tamanho() > 0) //caso exista alguma forma retornada
			{ 
				//Prepara os elementos a serem exibidos 
				int numElemento = 0;
				// The structure must be a CampoComposto, because numElemento only advances after
				// an element has been built.
				while (numElemento < formas.tamanho())
				{
					CampoComposto cElemento = null;
					if ((estrutura != null)&&(estrutura instanceof CampoComposto))
			        {
						// copia estrutura campo composto
						ConjuntoCampoUnitario composto = ((CampoComposto)estrutura).getConjuntoCamposUnitarios();
						ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
						Enumeration campos = composto.elementos();
						CampoUnitario cpUnitario = null;
						CampoCompleto cpCompleto = null;
					    while(campos.hasMoreElements())
					    {
					    	Campo campo = (Campo)campos.nextElement();
					    	if(campo instanceof CampoUnitario)
					    	{									
					    		cpUnitario = (CampoUnitario)campo;
					    		// Name, description and category are copied from the template
					    		// field, and only the field named ELEMENTO receives a value: the
					    		// form description at this position.
					    		cpCompleto = new CampoCompleto();
					    		cpCompleto.setNome(cpUnitario.getNome());
					    		cpCompleto.setDescricao(cpUnitario.getDescricao());
					    		cpCompleto.setCategoria(cpUnitario.getCategoria());
					    		if(cpCompleto.getNome().equals(ELEMENTO))
					    		{
					    			cpCompleto.setValorAtual(formas.buscaEm(numElemento));
					    			CSIDebug.println("MicExibeFormasHabilitadas.processa - numElemento = " + numElemento);
					    		}
					    	}
							valoresUnitarios.inclui(cpCompleto);//adiciona o campo ao conjunto unitário
					    } // end while(...
						cElemento = new CampoComposto();
						cElemento.setNome(estrutura.getNome());
						cElemento.setDescricao(estrutura.getDescricao());
						cElemento.setConjuntoCamposUnitarios(valoresUnitarios);
				  	} //fim valores	
					if(cElemento != null)
					{
						valores.inclui(cElemento); 
						numElemento++;
					}//end if
				}//end while(...
				// seta o conjunto de elementos
				arrayElementos.setConjuntoDeCampos(valores);
				
				//Exibe tela de formas habilitadas
				try{
					// The screen is built from the dictionary filled above; solicitaOpcao handles
					// its own device errors and returns 0, 1 or 2.
					pdv.getGerenciadorFrames().exibeTela(TELA, dic);
					retorno = solicitaOpcao(componente); 
				 }catch(ExcecaoLocal e){
		            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                                                                                          e,
                                                                                          componente.getEstadoMacroOperacao(),
                                                                                          new String [] { this.getClass().getName()},
                                                                                          componente.getNumeroTransacao(),
                                                                                          componente.getConfiguracao().getNumeroComponente(),
                                                                                          componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO18");
					retorno = 2;
				 }
			}
			
		} //end if retorno OK
		
		// A cancel or error undoes one TEF transaction count; a CMOS failure at this point is
		// reported as ERRO3 and the result stays 2.
		if(retorno != 0)
		{
			try {	
				cmos.decrementaContadorTransTEF();
			} catch (ExcecaoNaoLocal e){
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
																	e,
																	componente.getEstadoMacroOperacao(),
																	new String [] { this.getClass().getName() },
																	this.getNumeroTransacao(componente),
																	componente.getConfiguracao().getNumeroComponente(),
																	componente.getConfiguracao().getCodigoLoja() );
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				retorno = 2;
			}
		}
		return retorno;
	} // end processa(...
	/**
	 * Verifica se um valor está dentro de uma string delimitada por vírgula.
	 * 
	 * @param valor Valor a ser verificado
	 * @param conjunto String com os valores
	 * @return Retorna true se estiver dentro, false se não estiver.
	 */
	public boolean pertence(String valor, String conjunto)
	{
		// A null or blank set never matches.
		if((conjunto == null) || (conjunto.trim().equals("")))
		{
			return false;
		}
		
		StringTokenizer parametros = new StringTokenizer(conjunto, "," );
		String nextToken; 
		
		// A * token matches any value, even when other tokens come before it, and StringTokenizer
		// drops empty tokens, so a,,b is read as a and b; for example b in a,b gives true and c in
		// a,b gives false.
		while(parametros.hasMoreTokens()){
			nextToken = parametros.nextToken();
			if(nextToken.equals("*")){
				return true;
			}
			if(nextToken.equals(valor))
			{
				return true;
			}
		};
 
		return false;
	}
	

  /** Recupera as formas de pagamento habilitadas a partir do bit 62
    * da resposta da CTF.
    * @param componente o componente
    * @param respostaCTF o retorno da operação TEF
    * @return VetorString com as descrições das formas habilitadas.
    */
    private VetorString recuperaFormasHabilitadas(Componente componente, RetornoOperacaoTEF respostaCTF) {
		// The CTF return must be a RespostaCTF, otherwise the cast throws ClassCastException.
		String bit62 = ((RespostaCTF) respostaCTF).getBit62();
		String formas [] = new String[8];
		VetorString retorno = new VetorString();
		boolean todosOsBancos = false;
		String bancos = "";
	 	CSIDebug.println("MicExibeFormasHabilitadas.recuperaFormasHabilitadas - bit62 = " + bit62);
		// The 8 flags are the characters at positions 46 to 53 of bit 62, so bit 62 must be at
		// least 54 characters long; a flag counts as on only when it is exactly 1, and only the
		// first six flags are used below.
		for (int i=0; i<formas.length; i++)
		{
			formas[i]=bit62.substring((46+i),(47+i));
			CSIDebug.println("MicExibeFormasHabilitadas.recuperaFormasHabilitadas - formas[" + i + "] = " + formas[i]);
		}
		bancos = ParametrosGeraisPDV.getDescricao("BANCOS_CEDENTES").trim();
		if (bancos.trim().equals("*")) todosOsBancos = true;
		// Entries are added in flag order: cash, cheque, per-bank cheques, debit card, credit
		// card, own card; for example flags 110100 give cash, cheque and debit card.
		if (formas[0].equals("1"))
		{
			retorno.inclui(Mensagens.getDescricao(DINHEIRO));
		}
		if (formas[1].equals("1"))
		{
			retorno.inclui(Mensagens.getDescricao(CHEQUE));
		}
		if (formas[2].equals("1"))
		{
			// Per-bank entries need a non-empty list other than *, and a * token inside a list
			// such as 001,*,237 is skipped, giving one entry each for 001 and 237.
			if ((!todosOsBancos) && (!bancos.equals("")))
			{	//inclui uma opção de cheque para cada banco cedente
				StringTokenizer parametros = new StringTokenizer(bancos, "," ); //separador de tokens vírgula
				String nextToken;
				String nomeBanco = "";
				while(parametros.hasMoreTokens())
				{
					nextToken = parametros.nextToken();
					
					if(nextToken.equals("*"))
					{
						continue;
					}
					
					try
					{
						// The bank name is looked up inside a transaction on the bank products
						// register, which is committed on success and rolled back on ExcecaoP2k; a
						// failing rollback is ignored.
						componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
						nomeBanco = componente.getConcentradorCadastros().getCadastroBanco().busca(new ChaveString(nextToken)).getNomeBanco();
						CSIDebug.println("MicExibeFormasHabilitadas.recuperaFormasHabilitadas - nomeBanco = " + nomeBanco );
						componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
					} catch ( ExcecaoP2k p2k )
					{
						try
						{
							componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
						} catch ( ExcecaoLocal el )
						{}
					} 
					retorno.inclui(Mensagens.getDescricao(CHEQUE) + " - " + nomeBanco);
				} //end while
				if (todosOsBancos)
				{
					if (!formas[1].equals("1"))
					{
						retorno.inclui(Mensagens.getDescricao(CHEQUE));
					} //end if
				}//end if
			}//end if
		}//end if
		if (formas[3].equals("1"))
		{
			retorno.inclui(Mensagens.getDescricao(CARTAO_DEBITO));
		}
		if (formas[4].equals("1"))
		{
			retorno.inclui(Mensagens.getDescricao(CARTAO_CREDITO));
		}
		if (formas[5].equals("1"))
		{
			retorno.inclui(Mensagens.getDescricao(CARTAO_PROPRIO));
		}
		return(retorno);
    }
    
	/**
	 * Metodo que solicita ao usuario que digite uma opção
	 * 
	 * @param componente componente.
	 * @return int código de retorno da operação.
	 */
	private int solicitaOpcao(Componente componente) 
	{
		EventoTeclado ev = null;
		ControladorPerifericos control = componente.getPerifericos( );
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

		// Aguarda tecla de EntraVolta
		try 
		{
			// Clears the operator display, shows the CONTA_AUTORIZADA message and waits for one
			// key event; any ExcecaoP2k from these calls is reported as ERRO9 with result 2.
			control.limpaDisplay("Operador");
	      	control.imprimeDisplayOperador( MensagensPDV.getDescricao(CONTA_AUTORIZADA), "" );
	      	ev = (EventoTeclado)control.leDados(new long[]{1L});
	    } catch (ExcecaoP2k e) {
			// Não importa qual foi a exceção.
	    	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico" ,
																		e,
																		componente.getEstadoMacroOperacao(),
																		new String [] { this.getClass().getName()},
																		this.getNumeroTransacao(componente),
																		componente.getConfiguracao().getNumeroComponente(),
																		componente.getConfiguracao().getCodigoLoja() );
		    componente.trataExcecaoMic(transacaoErro, "ERRO9");
		    return 2;      
		}

		// VOLTA removes the payment information stored under the current CTF document number and
		// then clears the display and returns 1; a failing delete is ignored.
		if(ev.getTeclaFinalizadora().equals("VOLTA")){
			//deleta num documento se tiver sido gravado
			try
			{
				String numDoc = cmos.getParamsTransCTF().getNumDocumento();
				cmos.getInformacoesPagamento().deleta(new ChaveString(numDoc));
				CSIDebug.println("MicExibeFormasHabilitadas.solicitaOpcao - excluiu " + numDoc);
			}catch (ExcecaoLocal e) {/*Pode nao estar presente*/};
			try 
			{
				control.limpaDisplay("Operador");
				return 1;
			} catch (ExcecaoNaoLocal e) 
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado" ,
																	e,
																	componente.getEstadoMacroOperacao(),
																	new String [] { this.getClass().getName()},
																	this.getNumeroTransacao(componente),
																	componente.getConfiguracao().getNumeroComponente(),
																	componente.getConfiguracao().getCodigoLoja() );
			    componente.trataExcecaoMic(transacaoErro, "ERRO9");
			    return 2;      			    
			}
		}// end if(ev...)
		
		// Any final key other than VOLTA returns 0.
		return 0;
	}


}

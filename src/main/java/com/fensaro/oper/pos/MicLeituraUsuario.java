/*
 * Signs an operator in at the point of sale as one step of a larger operation. It reads the user
 * through the PDV user manager, rejects a missing user or one whose password date check fails, and
 * can replace the user's function with one loaded from the product database. It then stores the
 * user as current and last operator in CMOS, with an entry authorization, and may warn on the
 * operator display how many days remain before the password expires. processa returns DEFAULT only
 * when every step succeeds; each failure path returns ALTERNATIVA_DOIS, most after reporting an
 * error transaction through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.GerenciadorUsuarioPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicLeituraUsuario extends MicroOperacao
{
	
	/**
	 * Key of the dictionary field that receives the operator's name near the end of processa.
	 */
	private static final String NOME_OPERADOR	= "NOME_OPERADOR";
	/**
	 * Message keys resolved through MensagensPDV.getDescricao; the first two are prompts handed to
	 * the user manager before reading.
	 */
	private static final String PEDE_NUM_OPER	= "PDV76";
	private static final String PEDE_MAT_OPER	= "PDV77";
	private static final String SENHA_EXPIRADA  = "PDV180";
	
	/**
	 * Le os Usuarios de um Componente.
	 * 
	 * @param componente - componente do usuario
	 * @param eventoTransicao - evento de entrada da micro-operacao
	 * @param macroOperacao - macro-operacao em execucao
	 *  
	 * @return - codigo resultante da execucao
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println("MicLeituraUsuario::processa");
		// The peripherals controller drives the display and keyboard below and also supplies the
		// CMOS manager.
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv;
		GerenciadorCMOS cmos;
		
		try
		{
			// Both casts must succeed: the component has to be a PDV and its CMOS a
			// GerenciadorCMOS, or the step is rejected before any user is read.
			pdv = (PDV)componente;
			cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
			        "Cast inválido",
			        new ExcecaoObjetoInvalido(), 
					componente.getEstadoMacroOperacao(), 
					new String [] {getClass().getName()}, 
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
	
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			CSIDebug.println("MicLeituraUsuario::processa::return::ALTERNATIVA_DOIS");
			return ALTERNATIVA_DOIS;
		}
		
		/*
		 * Le dados do usuario retornando um usuario de retorno
		 */
		
		//Setar msgs de recepção das mensagens
		GerenciadorUsuarioPDV gerUsuario = (GerenciadorUsuarioPDV) pdv.getGerenciadorUsuario();
		// The prompts must be set before leUsuario, which uses them while reading the card number
		// and registration.
		gerUsuario.setMsgNumCartao(MensagensPDV.getDescricao(PEDE_NUM_OPER));
			
		gerUsuario.setMsgMatricula(MensagensPDV.getDescricao(PEDE_MAT_OPER));
		Usuario us;
		try
		{
			// A read failure returns ALTERNATIVA_DOIS without an error transaction being reported
			// here.
			us = gerUsuario.leUsuario(pdv, macroOperacao.getDescricao(), this);
		}
		catch (ExcecaoNaoLocal e)
		{
			CSIDebug.println("MicLeituraUsuario::processa::return::ALTERNATIVA_DOIS");
			return ALTERNATIVA_DOIS;
		}

		/*
		 * Verifica se foi lido um Usuario correto
		 */
		if (us == null)
		{
			// A null user, for example when no valid user was read, ends the step with no change
			// to CMOS or the screen.
			CSIDebug.println("MicLeituraUsuario::processa::return::ALTERNATIVA_DOIS");
			return ALTERNATIVA_DOIS;
		}
		
		/*
		 * Verifica se a senha do operador expirou.
		 */
		if (us.getDataFinalValidadeSenha() != null
				&& us.getDataFinalValidadeSenha().depoisSemHora(pdv.getDataMovimento()))
		{
			try
			{
				// When the user has a password end date and depoisSemHora on it against the
				// business date returns true, the message is shown and one key read is awaited;
				// the step is then rejected even if the display fails.
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(SENHA_EXPIRADA),"ZZZZZZZZZZZZZZ", new String[]{"VOLTA"});
				control.leDados(
						new long[]{1L});
			}
			catch(ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado", 
						e.getExcecaoOriginal(), 
						pdv.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()}, 
						getNumeroTransacao(componente),
						pdv.getConfiguracao().getNumeroComponente(),
						pdv.getConfiguracao().getCodigoLoja());
				pdv.trataExcecaoMic(transacaoErro,"ERRO9");
			}
			CSIDebug.println("MicLeituraUsuario::processa::return::ALTERNATIVA_DOIS");
			return ALTERNATIVA_DOIS;
		}

   /*
    * Caso a cte "REDUZIR_SUPERIOR_A_OPERADOR" [ParametrosGeraisPDV.getDescricao ("REDUZIR_SUPERIOR_A_OPERADOR") ] esteja definida como TRUE, procuramos na base
    * de produtos a função do operador e atualizamos o mesmo.
    */
		boolean reduzirSuperiorAOperador = ( ParametrosGeraisPDV.getDescricao("REDUZIR_SUPERIOR_A_OPERADOR").equals("true") );
		// The flag is enabled only by the exact text "true", since equals is case sensitive;
		// "TRUE" leaves the user's function unchanged.
		if(reduzirSuperiorAOperador)
		{
			// The function code also comes from the general parameters, so every operator enabled
			// by this flag gets the same function.
			String codigoFuncao = ParametrosGeraisPDV.getDescricao ("CODIGO_FUNCAO_OPERADOR");
			Funcao funcaoOperador = null;		
      
			try
			{
				funcaoOperador = buscaFuncao(componente, codigoFuncao);
			} 
			catch (ExcecaoP2k e)
			{
				CSIDebug.println("MicLeituraUsuario::processa::return::ALTERNATIVA_DOIS");
				return ALTERNATIVA_DOIS;
			}			
			
			// buscaFuncao may return null when the lookup finds nothing without throwing, and that
			// null is stored as the exercised function.
			us.setFuncaoExercida (funcaoOperador);
		}  
  
		/*
		 * Seta na CMOS o novo operador lido
		 */
		try
		{
			// The operator is written to CMOS first because the last-operator key below is read
			// back from CMOS rather than from the local user.
			cmos.setOperador(us);
			pdv.setOperadorAtual(us);
			
			CSIDebug.println("MicLeituraUsuario::processa::Setando ultimoOperador::"+cmos.getOperador().getChave().toString());
			// The key is copied into a new ChaveString from its text form.
			cmos.setUltimoOperador(new ChaveString(cmos.getOperador().getChave().toString()));
			CSIDebug.println("MicLeituraUsuario::processa::valor em ultimoOperador::"+cmos.getUltimoOperador().toString());
			
			/*
			 * Seta autorização de operador. Caso o gerenciador de autorização ainda não o tenha setado
			 */
			if(cmos.getAutorizacaoUsuario() == null)
			{
				// With no authorization yet in CMOS, a new one names the user's internal code as
				// authorizer and requires authorization; otherwise the existing one is reused as
				// the entry authorization.
				AutorizacaoUsuario autorizacao = new AutorizacaoUsuario();
				autorizacao.setAutorizador(us.getCodigoInterno());
				autorizacao.setRequerAutorizacao(true);
				cmos.setAutorizacaoUsuarioEntrdaOperador(autorizacao);
			}
			else
			{
				cmos.setAutorizacaoUsuarioEntrdaOperador(cmos.getAutorizacaoUsuario());
			}
			
      try 
			{
        // A lookup result starting with "MsgNotFound" marks a missing parameter, so the warning is
        // skipped and only logged.
        String msg1 = ParametrosGeraisPDV.getDescricao("EXIBE_DATA_SENHA_EXPIRADA");
        if(msg1.startsWith("MsgNotFound"))
        {
          CSIDebug.println("GerenciadorAutorizadorPDV::autorizacao::Cte EXIBE_DATA_SENHA_EXPIRADA nao encontrada");
        }else {
          // Boolean parsing ignores case, so "TRUE" enables the warning; any other text, such as
          // "yes", disables it.
          if (new Boolean(ParametrosGeraisPDV.getDescricao("EXIBE_DATA_SENHA_EXPIRADA")).booleanValue())
          {
            calculaExpiracaoSenha(us, control, pdv);
          }
        }
      }
			catch (Exception e)
			{
        // Any failure of the expiry warning is only logged, so it never rejects an operator who
        // has already been stored in CMOS.
        CSIDebug.println("MicLeituraUsuario::processa:" + e);
      }
		}
		catch(ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS", 
					e, 
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, 
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				// Reaching this handler means a CMOS write failed; the step is rejected with the
				// error code shown.
				componente.trataExcecaoMic(transacaoErro,"ERRO3");
			CSIDebug.println("MicLeituraUsuario::processa::return::ALTERNATIVA_DOIS");
			return ALTERNATIVA_DOIS;
		}

		/*
		 * Atualiza o nome do operador atual no dicionario e na tela
		 */
		try
		{
			// The name is written only when the user has one and the dictionary has the field;
			// otherwise the screen is left as it was.
			if(us.getNome() != null)
			{
			    if(((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo(NOME_OPERADOR)) != null){
					((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo(NOME_OPERADOR)).setValorAtual(us.getNome());
					pdv.getGerenciadorFrames().atualizaTela(pdv.getDicionario());
			    }
			}
		}
		catch(ExcecaoLocal e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
			        "Campo do dicionário não encontrado",
			        e, 
					componente.getEstadoMacroOperacao(), 
					new String [] {getClass().getName()}, 
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
	
			// At this point the operator is already set in CMOS and on the PDV, and this path
			// leaves those values in place.
			componente.trataExcecaoMic(transacaoErro,"ENVRP11");
			CSIDebug.println("MicLeituraUsuario::processa::return::ALTERNATIVA_DOIS");
			return ALTERNATIVA_DOIS;
		}
		
		CSIDebug.println("MicLeituraUsuario::processa::return::DEFAULT");
		return DEFAULT;
	}

	  /**
	   * Realiza a busca da função utilizada pelo operador.
	   * 
		 * @param componente - Componente onde a função será exercida.
	   * @param codigo - Código da função utilizada.
	   * 
	   * @return - Retorna referencia para objeto função.
	   * 
	   * @throws ExcecaoObjetoInexistente - Exceção que encapsula exceção objeto inexistente.
	   * @throws ExcecaoNaoLocal - Exceção que encapsula exceções.
	   */	
	  private Funcao buscaFuncao(Componente componente, String codigo) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
	  {
	    // Reads the function inside a product-database transaction. Each failure kind rolls back,
	    // ignores rollback errors, reports an error transaction with the same code and rethrows,
	    // so processa only sees the exception.
	    Funcao funcao = null;
	    
	    try
	    {
		// The transaction is opened on the product database while the lookup goes through the
		// function registry of the same concentrator, so commit and rollback act on the product
		// database.
		componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		funcao = componente.getConcentradorCadastros().getCadastroFuncoes().busca(new ChaveString (codigo));
		componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
	    }
	    catch(ExcecaoObjetoInexistente e)
	    {
	    	try
		  {
	    		componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
	    	}
	    	catch (Exception e2)
	    	{
	    		
	    	}
	    
	    	TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
	    			"Erro no acesso ao banco de produtos", 
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, 
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
	    	 componente.trataExcecaoMic(transacaoErro,"ERRO12");
	    	 throw e;
	    }
	    catch(ExcecaoLocal e)
	    {
	    	try
	    	{
	    		componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception e2)
			{
			}
	    	
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos", 
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, 
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO12");
			// Local exceptions are wrapped so the method's callers only deal with the two declared
			// exception types.
			throw new ExcecaoNaoLocal(e);
		}
		catch(ExcecaoNaoLocal e)
		{
			try
			{
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception e2)
			{
			}
	    
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos", 
					e, 
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, 
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO12");
			throw e;
		}
	    
	    return funcao;
	  }

	  /**
	   * Exibe no display do operador quantos dias faltam para a senha expirar,
	   * caso esteja dentro do limite parametrizado.
	   * 
	   * @param us
	   * @param control
	   * @param pdv
	   * @throws ExcecaoNaoLocal 
	   */	
	  public void calculaExpiracaoSenha(Usuario us, ControladorPerifericos control, PDV pdv) throws ExcecaoNaoLocal
	  {
		try
  	    {
	  		// calculando a data para validar ou nao a troca de senha
		    int diferencaDias = 0;
		    // Ten days is the fallback limit, used when the parameter is missing or its text is
		    // not an integer.
		    int limiteExpiraSenha = 10;

		    try
		    {
		      String msg2 = ParametrosGeraisPDV.getDescricao("LIMITE_DIAS_SENHA_EXPIRADA");
		      if(msg2.startsWith("MsgNotFound"))
		      {
		        CSIDebug.println("GerenciadorAutorizadorPDV::autorizacao::Cte LIMITE_DIAS_SENHA_EXPIRADA nao encontrada");
		        limiteExpiraSenha = 10;
		      }else
		      {
                                // Integer.parseInt throws on text such as "7 " or "", which falls
                                // to the catch and keeps the limit at 10.
                                limiteExpiraSenha =
                                        Integer.parseInt(ParametrosGeraisPDV.getDescricao("LIMITE_DIAS_SENHA_EXPIRADA"));
		      }
		    }
		    catch (Exception e)
		    {
		      limiteExpiraSenha = 10;
		      CSIDebug.println(e);
		    }

		    String linhaCimaDisplay;
		    String linhaBaixoDisplay;

		     if(us.getDataFinalValidadeSenha() != null)
	  	     {    	         
		         CSIDebug.println("MicLeituraUsuario::Senha expira em: " + us.getDataFinalValidadeSenha());
		         // subtraiDatas gives the day count shown to the operator; with a limit of 10, a
		         // result of 7 shows the warning and a result of 12 does not.
		         diferencaDias = us.getDataFinalValidadeSenha().subtraiDatas(pdv.getDataMovimento());
		      
		         if(diferencaDias <= limiteExpiraSenha)
			     {		  		    
		        try
		        {
				  control.limpaDisplay("Operador");		  
				  // Each line is run through completaString with width 20 and space fill before
				  // the two are joined, so the day count text follows a fixed-width first part;
				  // with 7 days the second part starts with "7 ".
				  linhaCimaDisplay = StringUtil.completaString(MensagensPDV.getDescricao("MSG_SENHA_EXPIRADA_1"), 20,' ',false);  
				  linhaBaixoDisplay = StringUtil.completaString(diferencaDias + " " + MensagensPDV.getDescricao("MSG_SENHA_EXPIRADA_2"), 20,' ',false); 
	              control.imprimeDisplayOperador(linhaCimaDisplay+linhaBaixoDisplay,"",new String[]{"ENTRA"});
	           		  
			  	  // The key pressed is read only to wait for the operator to acknowledge the
			  	  // warning before the display is cleared.
			  	  EventoTeclado evento = (EventoTeclado)pdv.getPerifericos().leDados(
				      new long[]{1L});
			  	  String tecla = evento.getTeclaFinalizadora(); // / TODO - Avaliar este ponto
	          }
		      catch(ExcecaoNaoLocal e)
		      {
		        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
		            "Erro ocorrido no Display ou Teclado",
		            e.getExcecaoOriginal(), 
		            pdv.getEstadoMacroOperacao(),
		            new String[]{this.getClass().getName()}, 
		            getNumeroTransacao(pdv),
		            pdv.getConfiguracao().getNumeroComponente(),
		            pdv.getConfiguracao().getCodigoLoja());
		        pdv.trataExcecaoMic(transacaoErro,"ERRO9");
		        // The rethrown exception is also caught by the outer handler, so a display or
		        // keyboard failure here is reported under this code and again under the outer one.
		        throw e;
		      }
		    } //if    
		  } // if dataFinalValidadeSenha != null	  	     

		  // The operator display is cleared whether or not the warning was shown.
		  pdv.getPerifericos().limpaDisplay("Operador");
		} //try
		catch(ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido no Display", 
				e.getExcecaoOriginal(), 
				pdv.getEstadoMacroOperacao(),
				new String[]{this.getClass().getName()}, 
				getNumeroTransacao(pdv),
				pdv.getConfiguracao().getNumeroComponente(),
				pdv.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(transacaoErro,"ERRO2");
			// The exception goes back to processa, where the surrounding catch only logs it.
			throw e;
		}
      } //fim metodo
}

/*
 * Turns generic data objects into user records and drives their creation, update, lookup and
 * removal through the user registry. inclui builds a new Usuario or UsuarioFuncionario with monta
 * and hands it to the registry. atualiza copies only the fields flagged as changed onto the stored
 * user through altera, then writes the user back. exclui checks references in the merchandise and
 * payment plan registries, then detaches the user from its function and deletes it. Update, lookup
 * and removal find the record key through getChave, which uses the internal code plus check digit
 * or falls back to a lookup by login. Validation failures from the domain setters are rethrown as
 * ExcecaoDadoInvalido with the US message codes declared as constants.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.internationalization.DadosParametrosInternacionalizacao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
Esta classe e' a responsavel pela manutencao do cadastro de Usuarios
 */
public class MontaUsuario implements IntManutencaoDados{
	/*
	Cadastro de usuarios.
	*/
	private CadastroUsuarios cadUsu;
	/**
	 * Function registry. Function codes from the input are trimmed and looked up here, and exclui
	 * also removes the user from the function's own user set.
	 */
	private CadastroFuncoes cadFuncao;    
	/**
	 * Queried by exclui: a user still referenced in the merchandise registry cannot be deleted.
	 */
	private CadastroMercadologico cadMerc;
	/**
	 * Queried by exclui: a user still referenced by a payment plan cannot be deleted.
	 */
	private CadastroPlanoPagamento cadPlano;
	/**
	 * Store registry, used only through consultaLoja to confirm that a store exists before it is
	 * linked to a user.
	 */
	private CadastroLoja cadLoja;
	/** Código da Mensagem de erro do Nome */
	private static final String NOME_INVAL                 = "US01";
	/** Código da Mensagem de erro do Número Cartão */
	private static final String CARTAO_INVAL               = "US02";
	/** Código da Mensagem de erro da Senha */
	private static final String SENHA_INVAL                = "US03";
	/** Código da Mensagem de erro da Função */
	private static final String FUNC_INVAL                 = "US06";
	/** Código da Mensagem de erro da Matrícula */
	private static final String MAT_INVAL                  = "US08";
	/** Código da Mensagem de erro do Codigo Interno */
	private static final String CODINT_INVAL                  = "US15";	
	/** Código da Mensagem de erro do Digito Verificador */
	private static final String DIGVER_INVAL                  = "US16";
	/** Código da Mensagem de erro de login de usuario */
	private static final String LOGIN_INVALIDO               = "US25";
	/** Código da Mensagem de erro de login de usuario PDV */
	private static final String LOGIN_PDV_INVALIDO               = "US26";	

  /**
   * Construtor do montador
   */
  public MontaUsuario(CadastroUsuarios novoCadUsu, CadastroFuncoes novoCadFunc, CadastroMercadologico novoCadMerc, CadastroPlanoPagamento novoCadPlano, CadastroLoja novoCadLoja){
    // Collaborators are stored as given, with no null checks. Each is dereferenced later by the
    // operation that needs it, so a null registry fails only when that operation runs.
    cadUsu = novoCadUsu;
    cadFuncao = novoCadFunc;
    cadMerc = novoCadMerc;
    cadPlano = novoCadPlano;
    cadLoja = novoCadLoja;
  }

  /**
    * Recebe um DadosUsuario e, para cada campo alterado no mesmo,
    * atualiza os dados de um Usuario cadastrado
    * @param dado
    * @param checaVersao
    * @return Usuario atualizado
    * @throws ExcecaoErroCAD
    * @throws ExcecaoDadoInvalido
    * @throws ExcecaoObjetoInexistente
   **/
  public ObjetoCadastro altera(DadosGerais dado,boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido,ExcecaoObjetoInexistente{
    // Applies a partial update. Each input field is copied onto the stored user only when its
    // wrapper is non-null and its altera flag is set, so untouched fields keep their stored
    // values. Domain exceptions from the setters are translated at the end into
    // ExcecaoDadoInvalido with the matching message code. altera never calls the registry's update
    // itself; atualiza does that after this returns.
    Usuario usua = null;
    try{
      DadosUsuario dadosUsu = (DadosUsuario)dado;     
      Data dataInicioVal = null;
      final ChaveString chave = (ChaveString)this.getChave(dado);
      // The key comes from getChave, so a request without an internal code is resolved through the
      // login. A failed lookup is caught below and rethrown with code US18.
      usua = cadUsu.busca(chave);      
      dataInicioVal = ((DadosUsuario)dado).getDataInicioValidade().getValor();
                    
      // With checaVersao false nothing is checked. With it true, the stored and incoming version
      // numbers must match, or ExcecaoVersaoIncorreta is thrown and wrapped as ExcecaoDadoInvalido
      // below. Example: stored version 5, incoming 4 and checaVersao true give an error before any
      // field is changed.
      if ((checaVersao == false) || (usua.getNumeroVersao() != dadosUsu.getNumeroVersao())){
        if (checaVersao){
           throw new ExcecaoVersaoIncorreta();
         }

      }

      if (dadosUsu.getNome() != null && dadosUsu.getNome().getAltera())
        usua.setNome(dadosUsu.getNome().getValor());
      // A password arrives in one of two forms. Encrypted bytes are wrapped in a Senha and stored
      // as they are; when the byte form is null, the plain-text password is passed to setSenha
      // instead.
      if (dadosUsu.getSenha() != null && dadosUsu.getSenha().getAltera()){
        if(dadosUsu.getSenha().getSenha() != null)
        {
          byte [] bytes = dadosUsu.getSenha().getSenha();
          Senha senha = new Senha(bytes);
          usua.setSenhaCriptografada(senha);
          
        }
        else
        	usua.setSenha(dadosUsu.getSenha().getSenhaDescripto());
        }
      if (dadosUsu.getCodigoFuncao() != null && dadosUsu.getCodigoFuncao().getAltera()){
        try{
          // The function code is trimmed before lookup. An unknown code becomes
          // ExcecaoDadoInvalido with FUNC_INVAL rather than a missing-object error, because the
          // user itself exists.
          Funcao f = cadFuncao.busca(new ChaveString(dadosUsu.getCodigoFuncao().getValor().trim()));
          usua.setFuncaoExercida(f);
        }catch (ExcecaoObjetoInexistente e) {
          throw new ExcecaoDadoInvalido(FUNC_INVAL);
        }
      }      
      if (dadosUsu.getLojas() != null && dadosUsu.getLojas().getAltera())
      {
         // Each entry carries an operation string. "exclusao" only removes the store, "inclusao"
         // only adds it, and "alteracao" runs both blocks. Entries with a null or any other
         // operation are skipped.
         Vector vLojas = dadosUsu.getLojas().getValor();
         CSIDebug.println("MontaUsuario::altera - vLojas.size() = "+vLojas.size());
         
         for (int i = 0; i<vLojas.size(); i++)
         {  
            DadoOpcaoVetor opLoja = (DadoOpcaoVetor)vLojas.get(i);
            CSIDebug.println("\n\nMontaUsuario::altera - lojaTipoOperacao: = "+opLoja.getTipoOperacao());
            if ( (opLoja.getTipoOperacao() != null) )
            {
               // Removal runs before the inclusion block. An "alteracao" entry therefore ends with
               // the store relinked if it still exists in the store registry, or unlinked if it
               // does not.
               if ((opLoja.getTipoOperacao().equals("alteracao"))
                  ||(opLoja.getTipoOperacao().equals("exclusao")))
               {
                  CSIDebug.println("MontaUsuario::altera - Removendo: "+opLoja.getCodigo());
                  usua.removeLoja(opLoja.getCodigo());
               }
               
               if ((opLoja.getTipoOperacao().equals("alteracao"))
                  ||(opLoja.getTipoOperacao().equals("inclusao")))
               {  
                  ChaveString chaveLoja  = new ChaveString(opLoja.getCodigo());
                  CSIDebug.println("MontaUsuario::altera - Codigo da loja a ser incluinda: "+opLoja.getCodigo()+"!");
                  CSIDebug.println("MontaUsuario::altera - Verificando se loja existe no banco: "+this.consultaLoja(chaveLoja)+"!");
                  // A store code not found in the store registry is removed from the user instead
                  // of being added, so asking for an unknown store drops any existing link to it.
                  if(!this.consultaLoja(chaveLoja))
                  {  
                     CSIDebug.println("MontaUsuario::altera - Vou remover loja "+chaveLoja+" do usuario "+usua.getCodigo());
                     usua.removeLoja(opLoja.getCodigo());
                     CSIDebug.println("MontaUsuario::altera - Loja removida!");
                  }
                  else
                  {
                     CSIDebug.println("MontaUsuario::altera - Incluindo loja: "+opLoja.getCodigo()+"!");
                     CSIDebug.println("**************************************************");
                     usua.insereLoja(opLoja.getCodigo());
                  }
                  
                  
               }
            }   
         }//fim do for
      }//fim do if
      
      // The validity dates and the password expiry date follow the same rule as the other fields:
      // they are set only when flagged as changed.
      if (dadosUsu.getDataInicialValidade() != null && dadosUsu.getDataInicialValidade().getAltera())
        usua.setDataInicialValidade(dadosUsu.getDataInicialValidade().getValor());
        
      if (dadosUsu.getDataFinalValidade() != null && dadosUsu.getDataFinalValidade().getAltera())
        usua.setDataFinalValidade(dadosUsu.getDataFinalValidade().getValor());

      if (dadosUsu.getDataFinalValidadeSenha() != null && dadosUsu.getDataFinalValidadeSenha().getAltera())
        usua.setDataFinalValidadeSenha(dadosUsu.getDataFinalValidadeSenha().getValor());
        
      /** Se for um usuario funcionario, altera tambem os dados especificos do funcionario */
      if (usua instanceof UsuarioFuncionario){
        // The cast assumes the caller sent employee data whenever the stored user is an employee.
        // The employee-only fields below follow the same changed-flag rule.
        final DadosUsuarioFuncionario dadosUsuFunc = (DadosUsuarioFuncionario)dadosUsu;
        if (dadosUsuFunc.getEMail() != null && dadosUsuFunc.getEMail().getAltera())
          ((UsuarioFuncionario)usua).setEMail(dadosUsuFunc.getEMail().getValor());
        if (dadosUsuFunc.getNumPager() != null && dadosUsuFunc.getNumPager().getAltera())
          ((UsuarioFuncionario)usua).setNumPager(dadosUsuFunc.getNumPager().getValor());
        if (dadosUsuFunc.getEnderecoResidencial() != null && dadosUsuFunc.getEnderecoResidencial().getAltera())
          ((UsuarioFuncionario)usua).setEnderecoResidencial(dadosUsuFunc.getEnderecoResidencial().getValor());
        if (dadosUsuFunc.getNumTelResidencial() != null && dadosUsuFunc.getNumTelResidencial().getAltera())
          ((UsuarioFuncionario)usua).setNumTelResidencial(dadosUsuFunc.getNumTelResidencial().getValor());
        if (dadosUsuFunc.getNumCelular() != null && dadosUsuFunc.getNumCelular().getAltera())
          ((UsuarioFuncionario)usua).setNumCelular(dadosUsuFunc.getNumCelular().getValor());
        // The matricula and login setters validate their values. Their checked exceptions are
        // wrapped in ExcecaoDadoInvalido, which keeps the original cause.
        if (dadosUsuFunc.getMatricula() != null && dadosUsuFunc.getMatricula().getAltera())
        	try {
						((UsuarioFuncionario)usua).setMatricula(dadosUsuFunc.getMatricula().getValor());
					} catch (ExcecaoMatriculaInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}
        if (dadosUsuFunc.getLoginUsuario() != null && dadosUsuFunc.getLoginUsuario().getAltera())
        	try {
						((UsuarioFuncionario)usua).setLoginUsuario(dadosUsuFunc.getLoginUsuario().getValor());
					} catch (ExcecaoCodigoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}				
        if (dadosUsuFunc.getLoginUsuarioPDV() != null && dadosUsuFunc.getLoginUsuarioPDV().getAltera())
        	try {
						((UsuarioFuncionario)usua).setLoginUsuarioPDV(dadosUsuFunc.getLoginUsuarioPDV().getValor());
					} catch (ExcecaoCodigoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}	
      }

	// Unlike the other fields, this block has no changed flag. When present, the parameters are
	// applied only if all seven parts are non-null, and otherwise the stored parameters stay as
	// they are. When absent, the stored parameters are cleared to null.
	if (dadosUsu.getParametro() != null) {
			DadosParametrosInternacionalizacao dadoParam = dadosUsu
					.getParametro();
			String lingua;
			String localidade;
			String padraoHora;
			String padraoData;
			String padraoNumero;
			String separadroDecimal;
			String separadroGrupo;
			if (dadoParam.getLingua() != null
					&& dadoParam.getLocalidade() != null
					&& dadoParam.getPadraoData() != null
					&& dadoParam.getPadraoHora() != null
					&& dadoParam.getPadraoNumero() != null
					&& dadoParam.getSeparadorDecimal() != null
					&& dadoParam.getSeparadorGrupo() != null) {
				lingua = dadoParam.getLingua().getValor();
				localidade = dadoParam.getLocalidade().getValor();
				padraoHora = dadoParam.getPadraoHora().getValor();
				padraoData = dadoParam.getPadraoData().getValor();
				padraoNumero = dadoParam.getPadraoNumero().getValor();
				separadroDecimal = dadoParam.getSeparadorDecimal().getValor();
				separadroGrupo = dadoParam.getSeparadorGrupo().getValor();
				// The constructor takes its arguments in a different order from the reads above:
				// time, date and number patterns, then decimal and group separators, then language
				// and locale.
				ParametrosInternacionalizacao paramInt = new ParametrosInternacionalizacao(
						padraoHora, padraoData, padraoNumero, separadroDecimal,
						separadroGrupo, lingua, localidade);
				usua.setParametrosInternacionalizacao(paramInt);
			}

		}
	  else
	  {
		  usua.setParametrosInternacionalizacao(null);
	  }
	 
      // The last-change date is applied only when flagged and non-null. An invalid date from the
      // setter becomes ExcecaoDadoInvalido.
      if (dadosUsu.getDataUltimaAlteracao() != null &&
        dadosUsu.getDataUltimaAlteracao().getAltera() &&
        dadosUsu.getDataUltimaAlteracao().getValor() != null){
          try{
            usua.setDataUltimaAlteracao(dadosUsu.getDataUltimaAlteracao().getValor());
          } catch (ExcecaoDataInvalida e){
              throw new ExcecaoDadoInvalido(e);        
          }
      }
    }
    catch(ExcecaoSenhaInvalida e){
      throw new ExcecaoDadoInvalido(SENHA_INVAL);
    }
    catch (ExcecaoNomeInvalido e){
      throw new ExcecaoDadoInvalido(NOME_INVAL);
    }catch(ExcecaoVersaoIncorreta e){
      throw new ExcecaoDadoInvalido(e);
    }catch(ExcecaoObjetoInexistente e){
    	// Any ExcecaoObjetoInexistente that reaches this handler, including one from the user
    	// lookup, is replaced by one carrying code US18. The function lookup's own handler above
    	// runs first, so an unknown function still reports FUNC_INVAL.
    	throw new ExcecaoObjetoInexistente("US18");
    }
    
    return usua;
  }
  
  	/**
  	 * Applies the changes with altera, then writes the user back through the registry. A duplicate
  	 * reported by the registry becomes invalid data, with the message that another user must hold
  	 * the same login. Input that is not DadosUsuario is rejected with TG40 before anything is
  	 * read.
  	 */
  	public void atualiza (DadosGerais dado,boolean checaVersao)throws ExcecaoErroCAD,ExcecaoObjetoInexistente,ExcecaoDadoInvalido{
		if(dado instanceof DadosUsuario){
			Usuario usuario  = (Usuario)altera(dado,checaVersao);
			try {
				cadUsu.atualiza(usuario);
			} catch (ExcecaoObjetoJaExistente e) {
				throw new ExcecaoDadoInvalido(e.getCodigo(),
						"MontaUsuario",
						"Deve existir algum usuario com o mesmo login",
						e);
			}							
		}
		else
			throw new ExcecaoDadoInvalido("TG40",
										  "MontaUsuario","Dado nao \u00e9 instancia de DadosUsuario",null);			
											
	}
	
	
	
	/**
	 * Returns whether the registry holds a user under the key built by getChave. A null key is
	 * reported as ExcecaoDadoInvalido.
	 */
	public boolean consulta (DadosGerais dado)throws ExcecaoErroCAD,ExcecaoDadoInvalido{
		boolean resultado = false;
		final ChaveString chave = (ChaveString)this.getChave(dado);
		if (chave != null)
			resultado = cadUsu.consulta(chave);
		else
			throw new ExcecaoDadoInvalido();		
		return resultado;
	}

    /**
    * Retira um usuario do sistema se o USUARIO NAO tiver INTEGRIDADE REFERENCIAL
    * @param dado
    */
   	public void exclui(DadosGerais dado)throws ExcecaoIntegridadeReferencial,
											ExcecaoErroCAD,
											ExcecaoObjetoInexistente,
											ExcecaoDadoInvalido{
										 	
		// The administrator and reference checks all run before any change. A refused deletion
		// therefore leaves the function's user set and the registry untouched.
		final ChaveString chave = (ChaveString)getChave(dado);
		CSIDebug.println("MontaUsuario:Excluir::Inicio");
		if (chave != null){
            CSIDebug.println("MontaUsuario:Excluir::Chave::"+chave.getValor());

            // A key whose text parses to 1 is refused outright with ERRO_EXCLUSAO_USUARIO_ADM.
            if(Integer.parseInt(chave.toString()) == 1)
            {
                throw new ExcecaoIntegridadeReferencial("ERRO_EXCLUSAO_USUARIO_ADM");
            }

			if (cadMerc.consultaUsuario(chave))
				throw new ExcecaoIntegridadeReferencial("INTREF009");
			if (cadPlano.consultaUsuario(chave))
				throw new ExcecaoIntegridadeReferencial("INTREF_USUARIO_PLANO");				
			// The input must carry a function code, because it is read and trimmed here without a
			// null check. If the function cannot be found, detaching is skipped and the deletion
			// goes ahead.
			final DadosUsuario dadosUsu = (DadosUsuario)dado;
			String codFunc = dadosUsu.getCodigoFuncao().getValor().trim();
			ChaveString chaveFunc = new ChaveString(codFunc);
			try{
				Funcao funcao = cadFuncao.busca(chaveFunc);
				if (funcao != null)				
					funcao.getConjuntoUsuario().deleta(chave);			
			}catch(ExcecaoObjetoInexistente e){
			}			
			// The user record itself is deleted last, after it has been detached from its
			// function.
			cadUsu.exclui(chave);
            CSIDebug.println("MontaUsuario:Excluir::Excluindo");
            CSIDebug.println("MontaUsuario:Excluir::Final");
		}		
		else {
            CSIDebug.println("MontaUsuario:Excluir::ExcecaoDadoInvalido");
            throw new ExcecaoDadoInvalido();
		}

	}

	/**
		Metodo:		getChave
		Entrada:	DadosGerais
					Dado que sera utilizado para verificar que tipo de chave sera retornada
		Retorno:	Chave
					Chave relacionada com o dado passado
		Descricao:	Recebe um dadogerais para obter a sua chave
	*/
	public Chave getChave(DadosGerais dado)throws ExcecaoDadoInvalido{
		// Builds the record key. With an internal code, the key is the code's text followed by the
		// check digit when the code has one: code 123 with digit 4 gives "1234", and code 123
		// without a digit gives "123". Without an internal code, employee data with a login is
		// resolved by looking the user up by login and taking that user's key.
		DadosUsuario dadosUsu = null;
		DadosUsuarioFuncionario dadosUsuFunc = null;
		ChaveString chave = null;
		if (dado instanceof DadosUsuario){
			dadosUsu = (DadosUsuario)dado;
			if (dado instanceof DadosUsuarioFuncionario)
				dadosUsuFunc = (DadosUsuarioFuncionario)dado;
				
			if (dadosUsu != null  && dadosUsu.getCodigoInterno() != null){
			  String codigo = dadosUsu.getCodigoInterno().getCodigo() +
							  "";
			  if(dadosUsu.getCodigoInterno().isPossuiDigito())
			  {							 
			    codigo += dadosUsu.getCodigoInterno().getDigitoVerificador() +
							  "";
			  }
				chave = new ChaveString(codigo);			
			}else if (dadosUsuFunc != null && 		    
				      dadosUsuFunc.getLoginUsuario() != null && 
				      dadosUsuFunc.getLoginUsuario().getValor() != null){  
			   // When no user has that login, the key becomes the fixed text "CHAVE", so the
			   // caller gets a key instead of an exception. Registry errors become TG35, as does
			   // input with neither an internal code nor a login.
			   try {
				   /** Sem codigo interno, a chave e' obtida do usuario cadastrado com o login informado */
				   UsuarioFuncionario usu = 
						cadUsu.buscaPorLogin(dadosUsuFunc.getLoginUsuario().getValor());
				   chave = (ChaveString)usu.getChave();
			   }catch(ExcecaoObjetoInexistente e) {
				   chave = new ChaveString("CHAVE");
			   }catch(ExcecaoErroCAD e) {
					throw new ExcecaoDadoInvalido("TG35");
				}
			} else {		 	
				throw new ExcecaoDadoInvalido("TG35");
			}
		}
		else
			throw new ExcecaoDadoInvalido("TG40",
										  "MontaUsuario","Dado nao \u00e9 instancia de DadosUsuario",null);
		return chave;	
	}
	
	/**
		Metodo:		inclui
		Entrada:	DadosGerais
					Dado do usuario a ser incluso
		Retorno:	-
		Descricao:	Recebe um dadogerais e encaminha sua inclusao
	*/
	public void inclui(DadosGerais dado)throws	ExcecaoErroCAD,
												ExcecaoDadoInvalido, 
												ExcecaoObjetoJaExistente{
		// monta does all the validation and construction. A duplicate error from the registry
		// passes to the caller unchanged.
		if (dado instanceof DadosUsuario){
			cadUsu.inclui((Usuario)monta(dado));	
		}else
			throw new ExcecaoDadoInvalido("TG40","MontaUsuario","Dado nao \u00e9 instancia de DadosUsuario",null);

	}	
	
	public static void main(String args[])
        {
	}
	
	/*
    Entrada: DadosGerais que contem os dados do usuarios
    Descricao: Recebe dados para compor um usuario
  */
  public ObjetoCadastro monta(DadosGerais dado)throws ExcecaoErroCAD,ExcecaoDadoInvalido{
    // Builds a new user: a UsuarioFuncionario for employee data and a plain Usuario otherwise.
    // Unlike altera, most fields are taken whenever their wrapper is non-null, regardless of the
    // changed flag; only the employee contact fields still require it. The name is read without a
    // null check, and a password and a start-of-validity date are mandatory.
    Usuario usu = null;
    
        final DadosUsuario usuario = (DadosUsuario) dado;

        final DadosSenha dadosSenha= usuario.getSenha();
        final String nome = usuario.getNome().getValor();

        try{
          //Caso não tenha sido setado um codigo.
          String cod;
          // Without an internal code, the registry issues a new identifier. That identifier also
          // seeds the login, PDV login and matricula defaults below.
          if (usuario.getCodigoInterno() == null){
            cod = cadUsu.getIdentificador();
          }else
            cod = Integer.toString(usuario.getCodigoInterno().getCodigo());

          if(usuario instanceof DadosUsuarioFuncionario)
          {
            final DadosUsuarioFuncionario usuarioFunc = (DadosUsuarioFuncionario) usuario;
            Senha senha;
            // Missing password data is rejected with SENHA_INVAL. Otherwise encrypted bytes are
            // preferred, with a fall back to the plain-text password when the byte form is null.
            if(dadosSenha==null)
            {
              throw new ExcecaoDadoInvalido(SENHA_INVAL,
              "Dados de Senha do Usuario NULO",
              "DadosSenha esta NULO",
              null);
              }else{
              if(dadosSenha.getSenha()== null){
                  senha = new Senha(usuario.getSenha().getSenhaDescripto());
               }
          else
          {
              senha = new Senha(dadosSenha.getSenha());

          }
        }
        usu = new UsuarioFuncionario(nome,cod,senha);                           

        if(usuarioFunc.getEMail() != null && usuarioFunc.getEMail().getAltera() )
        {
              String mail = usuarioFunc.getEMail().getValor();
              ((UsuarioFuncionario)usu).setEMail(mail);
        }
        if(usuarioFunc.getNumPager() != null && usuarioFunc.getNumPager().getAltera())
        {
              String pager = usuarioFunc.getNumPager().getValor();
              ((UsuarioFuncionario)usu).setNumPager(pager);
        }
        if(usuarioFunc.getEnderecoResidencial() != null && usuarioFunc.getEnderecoResidencial().getAltera())
        {
              String valor = usuarioFunc.getEnderecoResidencial().getValor();
              ((UsuarioFuncionario)usu).setEnderecoResidencial(valor);
        }
        if(usuarioFunc.getNumTelResidencial() != null &&  usuarioFunc.getNumTelResidencial().getAltera())
        {
              String valor = usuarioFunc.getNumTelResidencial().getValor();
              ((UsuarioFuncionario)usu).setNumTelResidencial(valor);
        }
        if(usuarioFunc.getNumCelular() != null && usuarioFunc.getNumCelular().getAltera() )
        {
              String valor = usuarioFunc.getNumCelular().getValor();
              ((UsuarioFuncionario)usu).setNumCelular(valor);
        }
				// When these values are absent, the login becomes the code text and the PDV login
				// and matricula become the code parsed as a long. Example: identifier "57" gives
				// login "57", PDV login 57 and matricula 57. Long.parseLong requires the code to
				// be numeric.
				if(usuarioFunc.getLoginUsuario() != null )
				{
              String loginUsuario = usuarioFunc.getLoginUsuario().getValor();
              ((UsuarioFuncionario)usu).setLoginUsuario(loginUsuario);
        }else{
              String loginUsuario = cod;
              ((UsuarioFuncionario)usu).setLoginUsuario(loginUsuario);							
				}
				if(usuarioFunc.getLoginUsuarioPDV() != null )
				{
              long loginPDV= usuarioFunc.getLoginUsuarioPDV().getValor();
              ((UsuarioFuncionario)usu).setLoginUsuarioPDV(loginPDV);
        }else{
              long loginPDV = Long.parseLong(cod);
              ((UsuarioFuncionario)usu).setLoginUsuarioPDV(loginPDV);							
				}
				// An invalid matricula, whether given or defaulted, is wrapped in
				// ExcecaoDadoInvalido.
				if(usuarioFunc.getMatricula() == null)
				{
          long matricula = Long.parseLong(cod);
          try {
						((UsuarioFuncionario)usu).setMatricula(matricula);
					} catch (ExcecaoMatriculaInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}
        }else{
              long matricula = usuarioFunc.getMatricula().getValor();
              try {
            	  ((UsuarioFuncionario)usu).setMatricula(matricula);
              } catch (ExcecaoMatriculaInvalida e) {
            	  throw new ExcecaoDadoInvalido(e);
              }
				}
        }else{
            // Plain users follow the same password rule as employees but have no login, PDV login
            // or matricula.
            Senha senha;
            if(dadosSenha==null)
            {
              throw new ExcecaoDadoInvalido(SENHA_INVAL,
                                  "Dados de Senha do Usuario NULO",
                                  "DadosSenha esta NULO",
                                  null);
            }else{

              if(dadosSenha.getSenha()== null)
              {
                   senha = new Senha(usuario.getSenha().getSenhaDescripto());
               }
              else
              {
                  senha = new Senha(dadosSenha.getSenha());

              }
            }

            usu = new Usuario(nome,cod,senha);
        }

        // The function code is trimmed and must exist; an unknown code is rejected with
        // FUNC_INVAL.
        if(usuario.getCodigoFuncao() != null &&
           usuario.getCodigoFuncao().getValor() != null)
        {
          String codFuncao  = usuario.getCodigoFuncao().getValor();
          try{
              CSIDebug.println("MontaUsuario::monta - Vai testar a data de inicio de validade da funcao associada!");
              CSIDebug.println("codigo da funcao =["+codFuncao+"]");
              Funcao func = cadFuncao.busca(new ChaveString(codFuncao.trim()));
              usu.setFuncaoExercida(func);
          }catch (ExcecaoObjetoInexistente e) {
                throw new ExcecaoDadoInvalido(FUNC_INVAL);
          }
        }

        // Internationalization parameters are set only when all seven parts are present. Otherwise
        // the new user is created without them.
        if(usuario.getParametro() != null){

                DadosParametrosInternacionalizacao dadoParam = usuario.getParametro();
                String lingua;
                String localidade;
                String padraoHora;
                String padraoData;
                String padraoNumero;
                String separadroDecimal;
                String separadroGrupo;
                if(dadoParam.getLingua() != null &&
                   dadoParam.getLocalidade() != null &&
                   dadoParam.getPadraoData() != null &&
                   dadoParam.getPadraoHora() != null &&
                   dadoParam.getPadraoNumero() != null &&
                   dadoParam.getSeparadorDecimal() != null &&
                   dadoParam.getSeparadorGrupo() != null){

                   lingua = dadoParam.getLingua().getValor();
                   localidade = dadoParam.getLocalidade().getValor();
                   padraoHora = dadoParam.getPadraoHora().getValor();
                   padraoData = dadoParam.getPadraoData().getValor();
                   padraoNumero = dadoParam.getPadraoNumero().getValor();
                   separadroDecimal = dadoParam.getSeparadorDecimal().getValor();
                   separadroGrupo = dadoParam.getSeparadorGrupo().getValor();
                   ParametrosInternacionalizacao paramInt = new ParametrosInternacionalizacao(padraoHora,
                                padraoData,
                                padraoNumero,
                                separadroDecimal,
                                separadroGrupo,
                                lingua,
                                localidade);
                   usu.setParametrosInternacionalizacao(paramInt);
                }

          }

        if(usuario.getDataInicialValidade() != null)
          usu.setDataInicialValidade(usuario.getDataInicialValidade().getValor());

        if(usuario.getDataFinalValidade() != null)
          usu.setDataFinalValidade(usuario.getDataFinalValidade().getValor());

        if(usuario.getDataFinalValidadeSenha() != null)
          usu.setDataFinalValidadeSenha(usuario.getDataFinalValidadeSenha().getValor());

        // Null or blank store codes are skipped. Unlike altera, the others are linked without
        // checking the store registry.
        if(usuario.getLojas() != null && usuario.getLojas().getValor() != null)
        {
           final Enumeration enumeration = usuario.getLojas().getValor().elements();
           while(enumeration.hasMoreElements())
           {
              final DadoOpcaoVetor dadoOp = (DadoOpcaoVetor)enumeration.nextElement();
              final String codLoja = dadoOp.getCodigo();
              if ((codLoja != null) && (! codLoja.trim().equals("")))
              {
                 new ChaveString(codLoja);
                 usu.insereLoja(codLoja);
              }

           }

        }


    }catch (ExcecaoNomeInvalido e)     {
          // Validation failures from construction and the setters are mapped to the US message
          // codes. ExcecaoCodigoInvalido keeps its own code.
          throw new ExcecaoDadoInvalido(NOME_INVAL);
    }catch(ExcecaoNumeroCartaoInvalido e) {
      throw new ExcecaoDadoInvalido(CARTAO_INVAL);
    }catch(ExcecaoSenhaInvalida e) {
      throw new ExcecaoDadoInvalido(SENHA_INVAL);
    } catch (ExcecaoCodigoInvalido e) {
    	throw new ExcecaoDadoInvalido(e.getCodigo());
    }


  	// The last-change date also becomes the registration date, so a new user's two dates start out
  	// equal.
  	if (usuario.getDataUltimaAlteracao() != null){
  		try{
		  	usu.setDataUltimaAlteracao(usuario.getDataUltimaAlteracao().getValor());
		  	usu.setDataCadastramento(usuario.getDataUltimaAlteracao().getValor());
  		}catch (ExcecaoDataInvalida e){
  			throw new ExcecaoDadoInvalido(e);
  		}
  	}

  	// The start-of-validity date is required. Without it the build fails with US35, and an invalid
  	// date is wrapped in ExcecaoDadoInvalido.
  	if(usuario.getDataInicioValidade() != null && usuario.getDataInicioValidade() != null)
   	try{
		  usu.setDataInicioValidade(usuario.getDataInicioValidade().getValor());
    }catch (ExcecaoDataInvalida e){
      throw new ExcecaoDadoInvalido(e);
   	}else{
    throw new ExcecaoDadoInvalido("US35",null,"Data de in\u00edcio de validade n\u00e3o informada");
   	}

    return usu;
  }
	/**
		Metodo: getBancosUtilizados
        Descricao: Retorna o banco utilizado por cada
        operacao da classe (inclui, exclui, consulta).
	**/
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido
        {
		// Maps an operation number to the database transaction types it uses. Operations 1 and 3
		// return two entries; 2, 6, 1005, 1006 and 1007 return one each. Any other number raises
		// ExcecaoParametroInvalido, and the data argument is never read.
		TipoTransacaoBanco[] retorno;
		switch(operacao)
                {
			case 1       :
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(100, 7);
				retorno[1] = new TipoTransacaoBanco(106, 6);
				break;
			case 2       :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 7);
				break;
			case 3       :
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(100, 7);
				retorno[1] = new TipoTransacaoBanco(106, 6);
				break;
			case 6     :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 6);
				break;
                        case 1005 :
                                retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 6);
                                break;
                        case 1006 :
                                retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 6);
                                break;
                        case 1007 :
                                retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 6);
                                break;
			default: throw new ExcecaoParametroInvalido();
		}
		return retorno;
	}
	
	/**
	* consulta a existencia de uma loja no grupo empresarial
	* @param codigoLoja
	* @return boolean
	* @throws ExcecaoErroCAD
	*/
   public boolean consultaLoja(ChaveString codigoLoja) throws ExcecaoErroCAD
   {
      // Delegates to the store registry; true means a store exists under that code.
      return cadLoja.consulta(codigoLoja);
   }
}

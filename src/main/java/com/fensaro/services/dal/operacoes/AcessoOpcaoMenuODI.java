/*
 * Stores menu options in a string-keyed principal adapter, with a backup ordered-vector adapter,
 * and reads and changes their access rules for functions, users and events. The public update
 * methods do not touch the data themselves: each packs its arguments into an Object array and
 * passes it to the bank's inicioOperacao, together with this class's access id 104 and an
 * operation number. processaOperacao maps each operation number from 100 to 112 to a private
 * _wrapper method and unpacks the same array positions. Every wrapper calls verificaRoot and joins
 * the current session before it works on the options held by the principal adapter.
 */
package com.fensaro.services.dal.operacoes;

public class AcessoOpcaoMenuODI
		extends com.fensaro.services.dal.odi.AcessoGenericoODI
		implements com.fensaro.services.dal.operacoes.IntAcessoOpcaoMenu {

    /**
     * Name of the code root, given out only through getNomeRootCodigo.
     */
    private static final String ROOT_CODIGO = "codOpcaoMenu" ;


    /**
     * Root name of the principal OSTreeMapStringAdapter; the wrappers look options up in it by
     * ChaveString.toString().
     */
    private static final String ROOT_PRINCIPAL = "opcaoMenu";
    /**
     * Root name of the backup StringOrderedVector handed to the superclass with the principal
     * adapter.
     */
    private static final String ROOT_BACKUP = "opcaoMenuBackup" ;


	/**
	 * Static cache of the ChaveString Class, shared by all instances; it stays null until
	 * buscaCodsEventosEOpcoesNaoAssociados_wrapper first resolves it.
	 */
	static Class _classeChaveString;

	/**
	 * Builds both root adapters here, so each instance passes its own adapter objects, named by
	 * ROOT_PRINCIPAL and ROOT_BACKUP, to the superclass.
	 */
	public  AcessoOpcaoMenuODI( com.fensaro.services.dal.odi.IntAcessoBancoODI banco )
													throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, java.rmi.RemoteException{
		super(banco,
			new com.fensaro.services.dal.adapters.OSTreeMapStringAdapter( ROOT_PRINCIPAL ),
			new com.fensaro.services.dal.adapters.StringOrderedVector( ROOT_BACKUP )
		);
	}

	/**
	 * Sends operation 111 to the bank with the arguments in the order opcaoMenuFinal, chaveEvento,
	 * codFuncao, habilita, which is the order case 111 of processaOperacao reads back; habilita is
	 * boxed because the array holds objects.
	 */
	public  void atualizaAcessoEventoOpcaoMenuFinal( com.fensaro.info.tiposGerais.ChaveString opcaoMenuFinal,
																	com.fensaro.info.tiposGerais.ChaveString chaveEvento,
																	java.lang.String codFuncao,
																	boolean habilita)
													throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
															com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
															com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento{

		try{
			getBanco().inicioOperacao(getIdentificadorAcesso(),
									111,
									new Object[]{opcaoMenuFinal,
												 chaveEvento,
												 codFuncao,
												 new Boolean(habilita)});
		}catch(com.fensaro.services.dal.excecoes.ExcecaoCAD e){
			// Any ExcecaoCAD raised by the bank reaches the caller as an ExcecaoCADFatal that
			// wraps the original.
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal(e);
		}
	}
	/**
	 * Runs operation 111: the key must name an option that reports isOpcaoMenuFinal, otherwise
	 * ExcecaoCADObjetoInexistente is thrown; that check is what makes the cast to OpcaoMenuFinal
	 * below succeed.
	 */
	private void atualizaAcessoEventoOpcaoMenuFinal_wrapper(com.fensaro.info.tiposGerais.ChaveString opcaoMenuFinal,
																	com.fensaro.info.tiposGerais.ChaveString chaveEvento,
																	java.lang.String codFuncao,
																	boolean habilita)
													throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
															com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
															com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento{

		String chaveStr = opcaoMenuFinal.toString();
		com.fensaro.info.opcoesMenu.OpcaoMenu opcaoMenu = null;
		verificaRoot();

		// An ObjectStoreException from join is dropped, and the lookup goes on anyway.
		try{getSessao().join();}catch(com.odi.ObjectStoreException e){};

		opcaoMenu = (com.fensaro.info.opcoesMenu.OpcaoMenu)getAdapterPrincipal().busca( chaveStr );
		if ( opcaoMenu == null || !opcaoMenu.isOpcaoMenuFinal() )
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente();
		((com.fensaro.info.opcoesMenu.OpcaoMenuFinal)opcaoMenu).defineAcessoEventoFuncao(codFuncao, chaveEvento.toString(), habilita);
	}

	/**
	 * Same as operation 111 but sent as 112, with limite appended at index 4 of the array that
	 * case 112 unpacks.
	 */
	public  void atualizaAcessoEventoOpcaoMenuFinalComLimite( com.fensaro.info.tiposGerais.ChaveString opcaoMenuFinal,
																	com.fensaro.info.tiposGerais.ChaveString chaveEvento,
																	java.lang.String codFuncao,
																	boolean habilita,
																	com.fensaro.util.CSIBigDecimal limite)
													throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
															com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
															com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento{

		try{
			getBanco().inicioOperacao(getIdentificadorAcesso(),
									112,
									new Object[]{opcaoMenuFinal,
												 chaveEvento,
												 codFuncao,
												 new Boolean(habilita),
												 limite});
		}catch(com.fensaro.services.dal.excecoes.ExcecaoCAD e){
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal(e);
		}
	}
	/**
	 * Runs operation 112 with the same existence and final-option checks as operation 111, then
	 * passes limite on to defineAcessoEventoFuncaoComLimite.
	 */
	private void atualizaAcessoEventoOpcaoMenuFinalComLimite_wrapper(com.fensaro.info.tiposGerais.ChaveString opcaoMenuFinal,
																	com.fensaro.info.tiposGerais.ChaveString chaveEvento,
																	java.lang.String codFuncao,
																	boolean habilita,
																	com.fensaro.util.CSIBigDecimal limite)
													throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
															com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
															com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento{

		String chaveStr = opcaoMenuFinal.toString();
		com.fensaro.info.opcoesMenu.OpcaoMenu opcaoMenu = null;
		verificaRoot();

		try{getSessao().join();}catch(com.odi.ObjectStoreException e){};

		opcaoMenu = (com.fensaro.info.opcoesMenu.OpcaoMenu)getAdapterPrincipal().busca( chaveStr );
		if ( opcaoMenu == null || !opcaoMenu.isOpcaoMenuFinal() )
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente();
		((com.fensaro.info.opcoesMenu.OpcaoMenuFinal)opcaoMenu).defineAcessoEventoFuncaoComLimite(codFuncao, chaveEvento.toString(), habilita, limite);
	}
	/**
	 * Sends operation 102 with the three-element array chaveOpcao, funcao, habilita.
	 */
	public  void atualizaAcessoFuncao( com.fensaro.info.tiposGerais.ChaveString chaveOpcao,
																	java.lang.String funcao,
																	boolean habilita)
													throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
															com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
															com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento{

		try{
			getBanco().inicioOperacao(getIdentificadorAcesso(),
										102,
										new Object[]{chaveOpcao, funcao, new Boolean(habilita)});
		}catch(com.fensaro.services.dal.excecoes.ExcecaoCAD e){
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal(e);
		}
	}
	/**
	 * Runs operation 102; unlike the event wrappers it accepts any option, final or not, and fails
	 * only when the key is absent.
	 */
	private void atualizaAcessoFuncao_wrapper( com.fensaro.info.tiposGerais.ChaveString chaveOpcao,
																	java.lang.String funcao,
																	boolean habilita)
													throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
															com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
															com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento{

		String chaveStr = chaveOpcao.toString();
		com.fensaro.info.opcoesMenu.OpcaoMenu opcaoMenu = null;
		verificaRoot();

		try{getSessao().join();}catch(com.odi.ObjectStoreException e){};

		opcaoMenu = (com.fensaro.info.opcoesMenu.OpcaoMenu)getAdapterPrincipal().busca( chaveStr );
		if (opcaoMenu == null) {
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente();
		}
		opcaoMenu.defineAcessoFuncao(funcao, habilita);
	}
	/**
	 * Sends operation 103 with the four-element array codOpcao, codUsuario, codFuncao, habilita.
	 */
	public  void atualizaAcessoUsuario( com.fensaro.info.tiposGerais.ChaveString codOpcao,
																	com.fensaro.info.tiposGerais.ChaveString codUsuario,
																	java.lang.String codFuncao,
																	boolean habilita)
													throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
															com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
															com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento{

		try{
			getBanco().inicioOperacao(getIdentificadorAcesso(),
										103,
										new Object[]{codOpcao, codUsuario, codFuncao, new Boolean(habilita)});
		}catch(com.fensaro.services.dal.excecoes.ExcecaoCAD e){
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal(e);
		}
	}
	/**
	 * Runs operation 103; codUsuario is passed on as a ChaveString, not converted to a string as
	 * the option key is.
	 */
	private void atualizaAcessoUsuario_wrapper( com.fensaro.info.tiposGerais.ChaveString chaveOpcao,
																	com.fensaro.info.tiposGerais.ChaveString codUsuario,
																	java.lang.String codFuncao,
																	boolean habilita)
													throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
															com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
															com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento{

		String chaveStr = chaveOpcao.toString();
		com.fensaro.info.opcoesMenu.OpcaoMenu opcaoMenu = null;
		verificaRoot();

		try{getSessao().join();}catch(com.odi.ObjectStoreException e){};
		opcaoMenu = (com.fensaro.info.opcoesMenu.OpcaoMenu)getAdapterPrincipal().busca( chaveStr );
		if (opcaoMenu == null) {
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente();
		}
		opcaoMenu.defineAcessoUsuario(codUsuario, codFuncao, habilita);
	}
	/**
	 * Runs operation 101: it returns the result of ObjetoClonavel.clone on the stored option, not
	 * the stored object itself, and an absent key throws ExcecaoCADObjetoInexistente.
	 */
	private com.fensaro.info.opcoesMenu.OpcaoMenu buscaClone_wrapper(com.fensaro.info.tiposGerais.ChaveString chave)
										throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
												com.fensaro.services.dal.excecoes.ExcecaoCADFatal{
		com.fensaro.info.opcoesMenu.OpcaoMenu opcaoBanco = null;
		String chaveStr = chave.toString();
		com.fensaro.info.opcoesMenu.OpcaoMenu opcao = null;
		verificaRoot();

		try{getSessao().join();}catch(com.odi.ObjectStoreException e){};

		com.fensaro.util.CSIDebug.println("AcessoOpcaoMenu busca de opacao: "+chave.toString());
		opcaoBanco = (com.fensaro.info.opcoesMenu.OpcaoMenu)getAdapterPrincipal().busca( chave.toString()  );
		com.fensaro.util.CSIDebug.println("AcessoOpcaoMenu::buscaClone::- chave="+chave.toString());
		if ( opcaoBanco == null ) {
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente();
		}
		// The stored option is touched before cloning; if the touch fails, touchObjeto raises
		// ExcecaoCADFatal with code DAL25.
		touchObjeto(opcaoBanco);
		opcao = (com.fensaro.info.opcoesMenu.OpcaoMenu) com.fensaro.info.tiposGerais.ObjetoClonavel.clone(opcaoBanco);
		return opcao;
	}

	/**
	 * Runs operation 110 and scans every option once against codFuncao to build three key lists.
	 */
	private java.util.Vector buscaCodsEventosEOpcoesNaoAssociados_wrapper(com.fensaro.info.tiposGerais.ChaveString codFuncao)
																					throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
																							com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
																							com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento{

		verificaRoot();

		try{getSessao().join();}catch(com.odi.ObjectStoreException e){};

		com.odi.util.query.FreeVariables freeVar = new com.odi.util.query.FreeVariables(1);
			// Resolves the ChaveString class at most once per cached value and reuses the static
			// field on later calls.
			Class c = _classeChaveString;
			if (c == null)
			{
				try
				{
					c = Class.forName("com.fensaro.info.tiposGerais.ChaveString");
				}
				catch (ClassNotFoundException ex)
				{
					// A missing class becomes NoClassDefFoundError, an Error, so handlers for
					// ExcecaoCAD do not catch it.
					throw new NoClassDefFoundError(ex.getMessage());
				}
				_classeChaveString = c;
			}
		freeVar.put("COD_FUNCAO",c);
		com.odi.util.query.FreeVariableBindings varBinds = new com.odi.util.query.FreeVariableBindings(1);
		varBinds.put("COD_FUNCAO",codFuncao);
		// The result vector holds three inner vectors at fixed positions, added at the end of the
		// method.
		java.util.Vector parDeConjuntosDeChaves = new java.util.Vector(2);
		java.util.Vector chavesOpcoes = new java.util.Vector();
		java.util.Vector chavesEventos = new java.util.Vector();
		java.util.Vector chavesOpcoesLimite = new java.util.Vector();
		java.util.Collection opcoesMenu  = getAdapterPrincipal().valores();
		java.util.Iterator itOpcoes = opcoesMenu.iterator();
		while (itOpcoes.hasNext()) {
			com.fensaro.info.opcoesMenu.OpcaoMenu opcaoTemp = (com.fensaro.info.opcoesMenu.OpcaoMenu)itOpcoes.next();
			// An option without the function goes to chavesOpcoes; a final option that has it adds
			// its event codes not yet associated with codFuncao.
			if (!opcaoTemp.existeFuncao(codFuncao)) {
				chavesOpcoes.add(opcaoTemp.getChaveString());
			} else {
				if (opcaoTemp.isOpcaoMenuFinal()) {
					chavesEventos.addAll(((com.fensaro.info.opcoesMenu.OpcaoMenuFinal)opcaoTemp).getCodsEventosNaoAssociados(codFuncao));
				}
			}
			// Whichever branch was taken above, every final option also adds
			// getOpcoesAcessoComLimite, so a final option without the function feeds both index 0
			// and index 2.
			if (opcaoTemp.isOpcaoMenuFinal()) {
				chavesOpcoesLimite.addAll(((com.fensaro.info.opcoesMenu.OpcaoMenuFinal)opcaoTemp).getOpcoesAcessoComLimite(codFuncao));
			}
		}
		// The order of these adds fixes the layout: index 0 option keys, index 1 event codes,
		// index 2 options with limited access.
		parDeConjuntosDeChaves.add(chavesOpcoes);
		parDeConjuntosDeChaves.add(chavesEventos);
		parDeConjuntosDeChaves.add(chavesOpcoesLimite);
		return parDeConjuntosDeChaves;
	}


	/**
	 * Runs operation 109: a one-based page of the non-final options whose description starts with
	 * descricaoAcesso, taken from the filtered and sorted list.
	 */
	private java.util.Collection buscaOpcoesNaoFinalPorDescricao_wrapper(java.lang.String descricaoAcesso,
																													int qtd,
																													int inicio,
																													com.fensaro.services.internationalization.ParametrosInternacionalizacao parametro)
																								throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
																										com.fensaro.services.dal.excecoes.ExcecaoCADFatal{
		java.util.ArrayList opcoesMenu = new java.util.ArrayList();
		verificaRoot();

		try{getSessao().join();}catch(com.odi.ObjectStoreException e){};

		// Copies the full filtered list into a new ArrayList, so the sublist returned below is a
		// view over that copy.
		opcoesMenu = new java.util.ArrayList(buscaOpcoesNaoFinalPorDescricao_wrapper(descricaoAcesso, parametro));
		int quantidadeRoot = opcoesMenu.size();
		int total = inicio + qtd;
		// With an empty list, any inicio of 1 or more fails here; inicio must be at least 1,
		// because 0 makes subList throw IndexOutOfBoundsException.
		if (inicio > quantidadeRoot) {
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente();
		}
		// inicio comeca em 1, entao o fim exclusivo da sublista e total - 1
		if (total > quantidadeRoot + 1) {
			total = quantidadeRoot + 1;
		}
		return opcoesMenu.subList(inicio - 1, total - 1);
	}

	/**
	 * Runs operation 108: collects the non-final options whose upper-cased description starts with
	 * the upper-cased descricaoAcesso, which makes the prefix match ignore case.
	 */
	private java.util.Collection buscaOpcoesNaoFinalPorDescricao_wrapper(java.lang.String descricaoAcesso, com.fensaro.services.internationalization.ParametrosInternacionalizacao parametro)
																								throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
																										com.fensaro.services.dal.excecoes.ExcecaoCADFatal{
		java.util.ArrayList opcoesMenu = new java.util.ArrayList();
		verificaRoot();

		try{getSessao().join();}catch(com.odi.ObjectStoreException e){};

		java.util.Iterator itOpcoesMenu = getAdapterPrincipal().iterator();
		com.fensaro.info.opcoesMenu.OpcaoMenu opcaoTemp = null;
		String valorMaiusculo = descricaoAcesso.toUpperCase();
		while (itOpcoesMenu.hasNext() ) {
			opcaoTemp = (com.fensaro.info.opcoesMenu.OpcaoMenu)itOpcoesMenu.next();
			if (!opcaoTemp.isOpcaoMenuFinal()){
				if (opcaoTemp.getDescricaoAcesso().toUpperCase().startsWith(valorMaiusculo)){
					// Each match is touched only when the current transaction's type equals 6;
					// otherwise it is added untouched.
					if(com.odi.Transaction.current().getType() == 6){
						opcaoTemp.touch();
					}
					opcoesMenu.add(opcaoTemp);
				}
			}
		}
		// With a null parametro no sort runs, and the list keeps the order of the principal
		// adapter's iterator.
		if (parametro != null) {
			java.util.Collections.sort(opcoesMenu, new java.util.Comparator(){
					public boolean equals(Object obj){
						return super.equals(obj);
					}

					public int compare(Object obj1, Object obj2) {
						// An element that is not an OpcaoMenu raises ClassCastException, which
						// Collections.sort passes up to the caller.
						if (!(obj1 instanceof com.fensaro.info.opcoesMenu.OpcaoMenu) || !(obj2 instanceof com.fensaro.info.opcoesMenu.OpcaoMenu)){
							throw new ClassCastException();
						} else {
         					com.fensaro.info.opcoesMenu.OpcaoMenu om1 = (com.fensaro.info.opcoesMenu.OpcaoMenu)obj1;
							com.fensaro.info.opcoesMenu.OpcaoMenu om2 = (com.fensaro.info.opcoesMenu.OpcaoMenu)obj2;
							int retorno = 0;
							// The order comes from parametro.comparaString applied to the two
							// upper-cased descriptions.
							retorno = parametro.comparaString((om1.getDescricaoAcesso().toUpperCase()), (om2.getDescricaoAcesso().toUpperCase()));
							return retorno;
						}
					}
				});
		}
		return opcoesMenu;
	}
	/**
	 * Runs operation 105 with the same one-based paging as the paged non-final search, but over
	 * all matching options.
	 */
	private java.util.Collection buscaPorDescricao_wrapper(java.lang.String descricaoAcesso, int qtd, int inicio, com.fensaro.services.internationalization.ParametrosInternacionalizacao parametro)
																								throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
																										com.fensaro.services.dal.excecoes.ExcecaoCADFatal{
		java.util.ArrayList opcoesMenu = new java.util.ArrayList();
		verificaRoot();

		try{getSessao().join();}catch(com.odi.ObjectStoreException e){};
		// Takes the full sorted match list, then slices it; inicio must be between 1 and the
		// number of matches.
		opcoesMenu = new java.util.ArrayList(buscaPorDescricao_wrapper(descricaoAcesso, parametro));
		int quantidadeRoot = opcoesMenu.size();
		int total = inicio + qtd;
		if (inicio > quantidadeRoot) {
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente();
		}
		// inicio comeca em 1, entao o fim exclusivo da sublista e total - 1
		if (total > quantidadeRoot + 1) {
			total = quantidadeRoot + 1;
		}
		return opcoesMenu.subList(inicio - 1, total - 1);
		}


	/**
	 * Runs operation 104: a case-insensitive prefix match on the description over every option,
	 * final or not.
	 */
	private java.util.Collection buscaPorDescricao_wrapper(java.lang.String descricaoAcesso, com.fensaro.services.internationalization.ParametrosInternacionalizacao parametro)
																								throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
																										com.fensaro.services.dal.excecoes.ExcecaoCADFatal{
		java.util.ArrayList opcoesMenu = new java.util.ArrayList();
		verificaRoot();

		try{getSessao().join();}catch(com.odi.ObjectStoreException e){};
		java.util.Iterator itOpcoesMenu = getAdapterPrincipal().iterator();
		com.fensaro.info.opcoesMenu.OpcaoMenu opcaoTemp = null;
		String valorMaiusculo = descricaoAcesso.toUpperCase();
		while (itOpcoesMenu.hasNext() ) {
			opcaoTemp = (com.fensaro.info.opcoesMenu.OpcaoMenu)itOpcoesMenu.next();
				if (opcaoTemp.getDescricaoAcesso().toUpperCase().startsWith(valorMaiusculo)){
					if(com.odi.Transaction.current().getType() == 6){
						opcaoTemp.touch();
					}
					opcoesMenu.add(opcaoTemp);
				}
			}
		if (parametro != null) {
			// Sorted with an AcessoOpcaoMenuODIClosure2 built from parametro; with a null
			// parametro the adapter order is kept.
			java.util.Collections.sort(opcoesMenu, new AcessoOpcaoMenuODIClosure2(parametro));
		}
		return opcoesMenu;
		}

	/**
	 * Runs operation 107, called with dataIni as d1 and dataFim as d2, and returns the options
	 * whose last-change date passes the test below.
	 */
	private java.util.Collection buscaPorPeriodo_wrapper( com.fensaro.info.datas.Data d1, com.fensaro.info.datas.Data d2 )
																												throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
																														com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
		java.util.ArrayList listOpcoes = new java.util.ArrayList() ;
		verificaRoot();

		try{getSessao().join();}catch(com.odi.ObjectStoreException e){};

		com.fensaro.util.CSIDebug.println("AcessoOpcaoMenuODI :: buscaPorPeriodo_wrapper("+d1+","+d2+")",18);
		java.util.Iterator itOpcoes = getAdapterPrincipal().iterator();
		com.fensaro.info.opcoesMenu.OpcaoMenu opcaoTemp = null;
		while (itOpcoes.hasNext() ) {
			opcaoTemp = (com.fensaro.info.opcoesMenu.OpcaoMenu)itOpcoes.next();
			// An option is kept when its getDataUltimaAlteracao is antes(d1) or equal to d1, and
			// also depois(d2) or equal to d2.
			if ((((com.fensaro.info.tiposGerais.ObjetoCadastro)opcaoTemp).getDataUltimaAlteracao().antes(d1) ||
					((com.fensaro.info.tiposGerais.ObjetoCadastro)opcaoTemp).getDataUltimaAlteracao().equals(d1))
				 &&
				 (((com.fensaro.info.tiposGerais.ObjetoCadastro)opcaoTemp).getDataUltimaAlteracao().depois(d2) ||
					((com.fensaro.info.tiposGerais.ObjetoCadastro)opcaoTemp).getDataUltimaAlteracao().equals(d2))) {
				if(com.odi.Transaction.current().getType() == 6){
					opcaoTemp.touch();
				}
				listOpcoes.add(opcaoTemp);
			}

		}
		// An empty result is reported as ExcecaoCADObjetoInexistente rather than returned as an
		// empty list.
		if (listOpcoes.size() < 1) throw new com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente();
		return listOpcoes;
	}
	/**
	 * Runs operation 100 and returns, in an OSVector, the options that have no parent option.
	 */
	private java.util.Collection buscaRaizes_wrapper(int _tipoTouch) 	throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
																	com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
																	com.fensaro.services.dal.excecoes.ExcecaoCADFatal{
		verificaRoot();
		java.util.Collection opcaoMenu  = this.getAdapterPrincipal().valores();

		try{getSessao().join();}catch(com.odi.ObjectStoreException e){};

		// An empty store throws before the loop starts.
		if( opcaoMenu.size() <= 0 ) throw new com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente();
		long l_comeco = System.currentTimeMillis();
		com.odi.util.OSVector vetor = new com.odi.util.OSVector();
		for(java.util.Iterator iterator = opcaoMenu.iterator(); iterator.hasNext();) {
			setTimer(2);
            com.fensaro.info.opcoesMenu.OpcaoMenu opcaoAtual = (com.fensaro.info.opcoesMenu.OpcaoMenu)iterator.next();
            // A root is an option whose getOpcaoPai is null; it is touched only when the
            // transaction type equals 6.
            if( opcaoAtual.getOpcaoPai() == null ) {
				if(com.odi.Transaction.current().getType() == 6){
					opcaoAtual.touch();
				}
                vetor.addElement(opcaoAtual);
            }
       }
       // A store that holds options but no root also throws ExcecaoCADObjetoInexistente.
       if( vetor.size() <= 0) throw new com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente();
      return vetor;
	}

	/**
	 * Runs operation 106: reports whether any option has the function, using a ChaveInteira where
	 * operation 110 uses a ChaveString.
	 */
	private boolean consultaPorFuncao_wrapper(com.fensaro.info.tiposGerais.ChaveInteira codFuncao)
																			throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal{
		boolean achou = false;
		verificaRoot();

		try{getSessao().join();}catch(com.odi.ObjectStoreException e){};

		java.util.Iterator itOpcoes = getAdapterPrincipal().iterator();
		// The loop condition stops the scan at the first option that has the function.
		while (itOpcoes.hasNext() && !achou) {
			com.fensaro.info.opcoesMenu.OpcaoMenu opcaoTemp = (com.fensaro.info.opcoesMenu.OpcaoMenu)itOpcoes.next();
			if (opcaoTemp.existeFuncao(codFuncao)) {
				achou = true;
			}

		}
		return achou;
	}

	/**
	 * Every public update method passes this id as the first argument of inicioOperacao; it is a
	 * separate number from operation 104 in processaOperacao.
	 */
	public int getIdentificadorAcesso(){ return 104; }

	public String getNomeRootCodigo(){ return ROOT_CODIGO; }

	/**
	 * Maps an operation number to its wrapper; parametro must have the shape each case casts it
	 * to, or a ClassCastException results, and any unknown number throws ExcecaoCADFatal.
	 */
	public Object processaOperacao(int idOperacao,
									Object parametro)
												throws com.fensaro.services.dal.excecoes.ExcecaoCAD {

		java.util.Collection c = null;
		Object retorno = null;
		switch(idOperacao){

			// parametro is an Integer here, and it is unboxed before the call.
			case 100: // busca das raizes
				int tipoTouch = ((Integer) parametro).intValue();
				c = (java.util.Collection) buscaRaizes_wrapper(tipoTouch);
				retorno = c;
				break;

			// parametro is a bare ChaveString here, not an array.
			case 101: // busca de clone
				retorno = (Object)buscaClone_wrapper((com.fensaro.info.tiposGerais.ChaveString)parametro);
				break;

			case 102: // acesso por funcao
				com.fensaro.info.tiposGerais.ChaveString chaveOpcao = (com.fensaro.info.tiposGerais.ChaveString)((Object[])parametro)[0];
				java.lang.String funcao = (java.lang.String)((Object[])parametro)[1];
				boolean habilita = ((Boolean)((Object[])parametro)[2]).booleanValue();
				com.fensaro.util.CSIDebug.println("vaiChamar o wrapper");
				atualizaAcessoFuncao_wrapper(chaveOpcao, funcao, habilita);
				break;

			case 103: // acesso por usuario
				// Case 103 reuses chaveOpcao, funcao and habilita, which are declared under case
				// 102; a switch shares one scope, so putting braces around case 102 would break
				// this case.
				chaveOpcao = (com.fensaro.info.tiposGerais.ChaveString)((Object[])parametro)[0];
				com.fensaro.info.tiposGerais.ChaveString codUsuario = (com.fensaro.info.tiposGerais.ChaveString)((Object[])parametro)[1];
				funcao = (java.lang.String)((Object[])parametro)[2];
				habilita = ((Boolean)((Object[])parametro)[3]).booleanValue();
				com.fensaro.util.CSIDebug.println("vaiChamar o wrapper");
				atualizaAcessoUsuario_wrapper(chaveOpcao, codUsuario, funcao, habilita);
				break;

			// The search cases return directly instead of setting retorno.
			case 104: // busca por descricao
				Object[] param = (Object[])parametro;
				String desc = (String)param[0];
				com.fensaro.services.internationalization.ParametrosInternacionalizacao paramInter = (com.fensaro.services.internationalization.ParametrosInternacionalizacao)param[1];
				return buscaPorDescricao_wrapper(desc, paramInter);

			// The array layout is desc, qtd, ini, paramInter, with the page size before the
			// one-based start.
			case 105: // busca por descricao com intervalo
				param = (Object[])parametro;
				desc = (String)param[0];
				int qtd = ((Integer)param[1]).intValue();
				int ini = ((Integer)param[2]).intValue();
				paramInter = (com.fensaro.services.internationalization.ParametrosInternacionalizacao)param[3];
				return buscaPorDescricao_wrapper(desc, qtd, ini, paramInter);

			// The boolean result is boxed so that it fits the Object return type.
			case 106: // consulta por funcao
				com.fensaro.info.tiposGerais.ChaveInteira chaveInteira = (com.fensaro.info.tiposGerais.ChaveInteira)parametro;
				return new Boolean( consultaPorFuncao_wrapper(chaveInteira));

			// dataIni goes in as d1 and dataFim as d2 of the period test.
			case 107: // busca por periodo
				param = (Object[])parametro;
				com.fensaro.info.datas.Data dataIni = (com.fensaro.info.datas.Data)param[0];
				com.fensaro.info.datas.Data dataFim = (com.fensaro.info.datas.Data)param[1];
				return buscaPorPeriodo_wrapper(dataIni,dataFim);

			case 108: // opcoes nao finais por descricao
				param = (Object[])parametro;
				desc = (String)param[0];
				paramInter = (com.fensaro.services.internationalization.ParametrosInternacionalizacao)param[1];
				return buscaOpcoesNaoFinalPorDescricao_wrapper(desc, paramInter);

			// Same layout as case 105, for non-final options only.
			case 109: // opcoes nao finais por descricao com intervalo
				param = (Object[])parametro;
				desc = (String)param[0];
				qtd = ((Integer)param[1]).intValue();
				ini = ((Integer)param[2]).intValue();
				paramInter = (com.fensaro.services.internationalization.ParametrosInternacionalizacao)param[3];
				return buscaOpcoesNaoFinalPorDescricao_wrapper(desc, qtd, ini, paramInter);

			// parametro is a ChaveString, unlike case 106, which takes a ChaveInteira.
			case 110: // eventos e opcoes nao associados
				com.fensaro.info.tiposGerais.ChaveString chaveFuncao = (com.fensaro.info.tiposGerais.ChaveString)parametro;
				return buscaCodsEventosEOpcoesNaoAssociados_wrapper(chaveFuncao);

			case 111: // acesso a evento de opcao final
				param = (Object[])parametro;
				com.fensaro.info.tiposGerais.ChaveString opcaoMenuFinal = (com.fensaro.info.tiposGerais.ChaveString)param[0];
				com.fensaro.info.tiposGerais.ChaveString chaveEvento = (com.fensaro.info.tiposGerais.ChaveString)param[1];
				java.lang.String codFuncao = (java.lang.String)param[2];
				boolean hab = ((Boolean)param[3]).booleanValue();
				atualizaAcessoEventoOpcaoMenuFinal_wrapper(opcaoMenuFinal, chaveEvento, codFuncao, hab);
				break;

			// Index 4 carries the CSIBigDecimal limit added by the public method.
			case 112: // acesso a evento de opcao final com limite
				param = (Object[])parametro;
				opcaoMenuFinal = (com.fensaro.info.tiposGerais.ChaveString)param[0];
				chaveEvento = (com.fensaro.info.tiposGerais.ChaveString)param[1];
				codFuncao = (java.lang.String)param[2];
				hab = ((Boolean)param[3]).booleanValue();
				com.fensaro.util.CSIBigDecimal limite = (com.fensaro.util.CSIBigDecimal)param[4];
				atualizaAcessoEventoOpcaoMenuFinalComLimite_wrapper(opcaoMenuFinal, chaveEvento, codFuncao, hab, limite);
				break;

			default:
				throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal();
		}
		// The update cases 102, 103, 111 and 112 fall through to here and return null.
		return retorno;
	}

	/**
	 * Touches the object as an OpcaoMenu; any Throwable, including a ClassCastException for
	 * another ObjetoCadastro type, becomes ExcecaoCADFatal with code DAL25.
	 */
	public void touchObjeto(com.fensaro.info.tiposGerais.ObjetoCadastro o) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		try{
			((com.fensaro.info.opcoesMenu.OpcaoMenu)o).touch();
		}catch(Throwable e){
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal("DAL25",e);
		}
	}

}

package com.fensaro.services.gerenciadorEntradas.impl;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.usuarios.DadosUsuarioFuncionario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoGerenciadorEntradas;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoEntradasInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * Gerencia identificadores de entrada, insere entrada.
 * No repositório de beans instancia o GerenciadorEntradas como Serviço,
 * e passando para o construtor da classe o gerenciador de dados da base principal
 * e o gerenciador do xml. Uma vez que o GerenciadorEntradas implementa a interface
 * IntGerenciadorEntradas.
 */
public class GerenciadorEntradas
	implements com.fensaro.services.gerenciadorEntradas.IntGerenciadorEntradas {

	/**
	 * Gerencia os dados xml dos lotes
	 */
	private com.fensaro.services.manutencaoDados.IntGerenciadorDados gerenciadorDadosXML;

	protected static final String LOTE001 = "LOTE001";

	private com.fensaro.services.manutencaoDados.IntGerenciadorDados gerenciadorBasePrincipal;
	
	private com.fensaro.info.constantes.MapeamentoBancoCadastro bancoCadastro;
	

/**
 * Construtor do Gerenciador de Entradas.
 * Recebe os gerenciadores de dados e o mapeamento banco-cadastro
 * e cria o identificador de lojas.
 * @param intGerenciadorBasePrincipal com.fensaro.services.manutencaoDados.IntGerenciadorDados
 * @param intGerenciadorDadosXML com.fensaro.services.manutencaoDados.IntGerenciadorDados
 * @param mapeamentoBancoCadastro com.fensaro.info.constantes.MapeamentoBancoCadastro
 */
public GerenciadorEntradas(
	com.fensaro.services.manutencaoDados.IntGerenciadorDados intGerenciadorBasePrincipal,
	com.fensaro.services.manutencaoDados.IntGerenciadorDados intGerenciadorDadosXML,
	com.fensaro.info.constantes.MapeamentoBancoCadastro mapeamentoBancoCadastro) {
	this.gerenciadorBasePrincipal = intGerenciadorBasePrincipal;
	this.gerenciadorDadosXML = intGerenciadorDadosXML;
	this.bancoCadastro = mapeamentoBancoCadastro;
	this.identificadorLojas =
		new com.fensaro.services.gerenciadorEntradas.identificadorLojas.IdentificadorLojasRel();
}


public com.fensaro.info.constantes.MapeamentoBancoCadastro getBancoCadastro() {
		return this.bancoCadastro;
}

public String getBancoDescricao(String banco) {
		return com.fensaro.info.constantes.MapeamentoBancoCadastro.getBancoDescricao(banco);
}

public java.util.Vector getBancos() {
		return com.fensaro.info.constantes.MapeamentoBancoCadastro.getBancos();
}

/**
 * Retorna os códigos dos bancos físicos referentes ao banco lógico informado.
 * Se o banco lógico não for informado, retorna os bancos físicos de todos os cadastros.
 * @return int[] códigos dos bancos físicos.
 * @param base String nome do banco lógico.
 */
protected int[] getBancosFisicos(String base)
	throws ExcecaoGerenciadorEntradas, ExcecaoBancoEntradasInvalido {

	// inicio
	com.fensaro.util.CSIDebug.println("GerenciadorEntradas::getBancosFisicos-inicio");
	// recebe a lista de códigos de bancos
	java.util.Vector bancos = new java.util.Vector();
	// recupera todas as chaves (cadastro) da hashtable
	java.util.Hashtable hash = com.fensaro.info.constantes.MapeamentoBancoCadastro.getBancoCadastro();
	// Collects the distinct physical banks for every cadastro mapped to the given logical bank, or
	// for all cadastros when base is null. Example: cadastros 5 and 9 both mapping to physical
	// bank 2 give {2}.
	for (java.util.Enumeration cadastros = hash.keys(); cadastros.hasMoreElements(); ) {
		// recebe a chave
		String cad = (String) cadastros.nextElement();
		// recebe o banco referente ao cadastro
		String banco = com.fensaro.info.constantes.MapeamentoBancoCadastro.getBanco(cad);
		com.fensaro.util.CSIDebug.println("GerenciadorEntradas::getBancosFisicos-banco mapeado = [" + banco + "] cad mapeado = [" + cad + "]");
		try {
			// processa se o banco lógico não foi informado ou se o banco lógico
			// referente ao cadastro é o informado
			if (base == null || (banco != null && banco.equals(base))) {
				// cadastro
				int cadastro = java.lang.Integer.parseInt(cad.trim());
				// pega banco físico referente ao cadastro
				int bancoFisico = com.fensaro.info.tiposGerais.IntConstantesLote.getBanco(cadastro);
				// variável de controle
				boolean haBanco = false;
				// para todos os bancos
				for (int i = 0; i < bancos.size(); i++) {
					if (((java.lang.Integer) bancos.get(i)).intValue() == bancoFisico) {
						// achou o banco
						haBanco |= true;
					}
				}
				// se não achou o banco
				if (!haBanco && bancoFisico != -1) {
					com.fensaro.util.CSIDebug.println("GerenciadorEntradas::getBancosFisicos-adicionando banco=" + bancoFisico);
					bancos.add(new java.lang.Integer(bancoFisico));
				}
			}
		} catch (java.lang.NumberFormatException e) {
			throw new com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoGerenciadorEntradas(
					cad,
					"Erro de conversao da string do mapeamento cadastro-banco para inteiro",
					new ExcecaoLocal(cad, e));
		}
	}
	com.fensaro.util.CSIDebug.println("GerenciadorEntradas::getBancosFisicos-tamanho bancos=" + bancos.size());
	if (bancos.size() > 0) {
		// cria o vetor de bancos
		int[] aBancos = new int[bancos.size()];
		for (int i = 0; i < bancos.size(); i++) {
			aBancos[i] = ((java.lang.Integer) bancos.get(i)).intValue();
		}
		// retorna o vetor
		return aBancos;
	} else {
		// excecao
		throw new ExcecaoBancoEntradasInvalido();
	}
}

/**
 * Retorna o identificador da entrada.
 * Obtém o identificador dentro de uma transação para evitar que outra transação
 * pegue indevidamente o mesmo identificador de entrada.
 * @return long identificador da entrada.
 */
protected long getIdentificadorEntrada()
	throws ExcecaoDAL, ExcecaoEntradaInvalida {

	// The identifier is read between beginTransaction and commitTransaction; on ExcecaoErroCAD or
	// ExcecaoLocal the transaction is rolled back and the original cause is rethrown wrapped in
	// ExcecaoDAL, while any error from the rollback itself is dropped.
	try {
		// obtém o identificador de entrada dentro de uma transação
		com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP.getBancoEP().beginTransaction(7);
		// retorna o identificador de entrada
		long idef = com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP.
			getCadastroNumeracaoLote().getIdentificadorEntrada();
		com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP.getBancoEP().commitTransaction();
		return idef;
	} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
		try {
			com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP.getBancoEP().rollbackTransaction();
		} catch (Exception e1) {
			// deixaremos passar, pois lançarei a exceção que provocou a chamada do rollback
		}
		throw new ExcecaoDAL("", "", e);
	} catch (ExcecaoLocal e) {
		try {
			com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP.getBancoEP().rollbackTransaction();
		} catch (Exception e1) {
			// deixaremos passar, pois lançarei a exceção que provocou a chamada do rollback
		}
		throw new ExcecaoDAL("", "", e);
	}
}

/**
 * diaCorrente is not used: the name comes only from the cadastro-to-bank mapping, looked up by the
 * cadastro number turned into a string.
 */
protected String getNomeBancoEntradas(int cadastro, boolean diaCorrente)
	throws ExcecaoBancoEntradasInvalido {
		String nomeBanco = com.fensaro.info.constantes.MapeamentoBancoCadastro.getBanco("" + cadastro);
		return nomeBanco;
}

/**
 * Retorna o número de entradas num determinado banco (lote):
 * 		Retorna o número de entradas no banco e no dia especificado.
 * @return int número de entradas de uma base.
 * @param banco String nome do banco para verificar a quantidade de entradas não processadas.
 * @param diaCorrente boolean dia que desejar obter o total de entradas do banco especificado.
 */
public int getNumeroEntradas(String banco, boolean diaCorrente)
	throws ExcecaoDAL {

	return getNumeroEntradas(banco, diaCorrente, null);
}

/**
 * Retorna o número de entradas num determinado banco (lote):
 * 		Se numeroEntrada é null retorna o número de entradas no banco e no dia especificado.
 * 		Se numeroEntrada é diferente de null retorna o número de entradas no banco e no dia especificado partindo da entrada numeroEntrada.
 * @return int número de entradas de uma base.
 * @param banco String nome do banco para verificar a quantidade de entradas não processadas.
 * @param diaCorrente boolean dia que desejar obter o total de entradas do banco especificado.
 */
public int getNumeroEntradas(String banco, boolean diaCorrente, java.lang.Long numeroEntrada)
	throws ExcecaoDAL {

	try {
		int tamanhoArquivoObjetos;

		// With a non-null numeroEntrada only the flag variant of the query is used; the value of
		// the number itself is not passed on.
		if (numeroEntrada == null) {
			tamanhoArquivoObjetos =
				com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP.
					getCadastroEntradaLote().getQtdEntradasNaoProc(banco);
		} else {
			tamanhoArquivoObjetos =
				com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP.
					getCadastroEntradaLote().getQtdEntradasNaoProc(banco, true);
		}
		return tamanhoArquivoObjetos;
	} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
		throw new ExcecaoDAL("", "", e);
	}
}

private com.fensaro.services.gerenciadorEntradas.identificadorLojas.IntIdentificadorLojas identificadorLojas;
public java.lang.Long insereEntradaComValidacao(int operacao, int cadastro, com.fensaro.info.tiposGerais.DadosGerais dado, boolean verificaVersao, boolean diaCorrente)
	throws com.fensaro.services.exceptions.ExcecaoDadoInvalido,
		com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida,
		com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial,
		com.fensaro.services.exceptions.ExcecaoObjetoJaExistente,
		com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
		com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior,
		ExcecaoRuntimeMonta,
		com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL {

	// The lock is the interned literal "ENTRADA", one object shared by every instance in the JVM,
	// so the two insert methods serialize with each other and with any other code that syncs on
	// that same literal.
	synchronized ((new java.lang.String("ENTRADA")).intern()) {

		com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaComValidacao -> inicio");

		// obtem o identificador de entrada
		long idEntrada = getIdentificadorEntrada();

		// vetor das lojas obtido pela chamada ao identificar loja
		com.fensaro.info.lotes.EntradaProcessamento entrada = null;
		entrada = new com.fensaro.info.lotes.EntradaProcessamento(operacao, cadastro, dado, verificaVersao, false);

		com.fensaro.util.CSIDebug.println("GerenciadorEntradas::insereEntradas-dado da interface grafica operacao =  " + entrada.getOperacao());
		com.fensaro.util.CSIDebug.println("GerenciadorEntradas::insereEntradas-dado da interface grafica operacao =  " + operacao);

		// se for exclusão identifica as lojas da exclusão
		switch(entrada.getOperacao()) {
			// Stores for an exclusion must be identified before processaEntrada, while the record
			// still exists in the main base.
			case 2:
				try {
					com.fensaro.util.CSIDebug.println("GerenciadorEntradas::insereEntradas-antes identifica exclusao");
					entrada = this.identificadorLojas.identificaLojasExclusao(entrada);
					com.fensaro.util.CSIDebug.println("GerenciadorEntradas::insereEntradas-apos identifica exclusao");
				} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
					throw new ExcecaoDAL(""+diaCorrente, cadastro+"", e);
				}
				break;
		}


		// pega o nome do banco de entradas
		com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaComValidacao -> busca nome do banco");
		String banco = null;
		try {
			banco =
				this.getNomeBancoEntradas(cadastro, diaCorrente);
		} catch (ExcecaoBancoEntradasInvalido e) {
			throw new com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida(e);
		}

		// guarda o dado original da entrada
		com.fensaro.info.tiposGerais.DadosGerais dadoOriginal =entrada.getDados();

		com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaComValidacao -> peguei o dado");

		try {
			com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaComValidacao -> processa entrada");

			// getDadosusuario
			com.fensaro.info.tiposGerais.DadoString usuarioCadastro = null;
			com.fensaro.info.tiposGerais.DadoString moduloSistema = null;
			com.fensaro.info.tiposGerais.DadoString chaveIdSessao = null;
			com.fensaro.info.tiposGerais.DadoString nomeMaquina = null;

			if (dado instanceof com.fensaro.info.usuarios.DadosUsuario ||
			    dado instanceof com.fensaro.info.usuarios.DadosFuncoes ||
			    dado instanceof com.fensaro.info.opcoesMenu.DadosOpcaoMenu) {
				usuarioCadastro = entrada.getDados().getUsuarioCadastro();
				moduloSistema = entrada.getDados().getModuloSistema();
				chaveIdSessao = entrada.getDados().getChaveIdSessao();
				nomeMaquina = entrada.getDados().getNomeMaquina();
			}

			// For an alteration carrying a related dado, the related object is what gets processed
			// on the main base; it takes the start-of-validity date and, for user, function and
			// menu-option data only, the user, module, session and machine fields captured above,
			// because the four locals stay null for other types.
			if (entrada.getOperacao() == 3 && entrada.getDados().getDadoRel() != null) {
				// recebe o dadoRel
				com.fensaro.info.tiposGerais.DadosGerais dadoRel = dadoOriginal.getDadoRel();

				// visualiza as lojas operacoes do dadoRel
				com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> @@@@@@@@@@@@@ -> visualizando as lojas operacoes do dadoRel");
				// The return value is discarded; the call only sits between the two debug lines.
				dadoRel.getLojasOperacoes();

				com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> @@@@@@@@@@@@@ -> fim da visualizacao das lojas operacoes");

				dadoRel.setDataInicioValidade(dadoOriginal.getDataInicioValidade());
				if (usuarioCadastro != null) {
					dadoRel.setUsuarioCadastro(usuarioCadastro);
				}
				if (moduloSistema != null) {
					dadoRel.setModuloSistema(moduloSistema);
				}
				if (chaveIdSessao != null) {
					dadoRel.setChaveIdSessao(chaveIdSessao);
				}
				if (nomeMaquina != null) {
					dadoRel.setNomeMaquina(nomeMaquina);
				}

				entrada.setDados(dadoRel);
			}

			// insere na base principal
			com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaComValidacao -> vou processar a entrada");
			this.gerenciadorBasePrincipal.processaEntrada(entrada);

			com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaComValidacao -> entrada processada Ok");

			// The related dado is detached and the original is put back on the entrada, so the
			// batch entry inserted below carries the original data without its dadoRel.
			dadoOriginal.setDadoRel(null);
			// visualiza as lojas operacoes do dadoOriginal
			com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> @@@@@@@@@@@@@ -> visualizando as lojas operacoes do dadoOriginal");
			dadoOriginal.getLojasOperacoes();
			com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> @@@@@@@@@@@@@ -> fim da visualizacao das lojas operacoes");

			entrada.setDados(dadoOriginal);

			com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaComValidacao -> processa entrada Ok");
		} catch (com.fensaro.services.manutencaoDados.excecoes.ExcecaoCadastroInvalido e) {
			throw new com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida(e);
		} catch (com.fensaro.services.manutencaoDados.excecoes.ExcecaoOperacaoInvalida e) {
			throw new com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida(e);
		} catch (ExcecaoParametroInvalido e) {
			throw new com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida(e, e.getComplemento());
		} catch (com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido e) {
			throw new com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida(e);
		}

		// antes da inserção na base de entrada identifica as lojas para a inserção
		// do vetor de códigos de lojas
		switch(entrada.getOperacao()){
			// Stores for an alteration are identified only after processaEntrada, so
			// identification sees the main base already updated; exclusions are identified before,
			// above.
			case 3 :
					// entradas de alteração
				try {
					com.fensaro.util.CSIDebug.println("GerenciadorEntradas::insereEntradas-antes do identifica alteracao");
					entrada = this.identificadorLojas.identificaLojas(entrada);
					com.fensaro.util.CSIDebug.println("GerenciadorEntradas::insereEntradas-apos identifica alteracao");
				} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
					throw new ExcecaoDAL(""+banco, cadastro+"", e);
				}
				break;
			default:
				break;
		}


		java.lang.Long numeroEntrada = null;

		// se há banco de entradas para o cadastro
			if (!banco.trim().startsWith("null")) {
				// insere a entrada no repositório de entradas de lote
				entrada.setVerificaVersao(false);

				com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaComValidacao -> insere entrada");
				com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaComValidacao -> numero entrada: " + idEntrada);

				// The number reserved at the start of the method is stamped just before insertion,
				// so it is the value returned.
				entrada.setNumeroEntrada(idEntrada);
				this.gerenciadorBasePrincipal.insereEntrada(banco, entrada);
				com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaComValidacao -> insere entrada Ok");

				// retorna o número da entrada
				numeroEntrada = new java.lang.Long(entrada.getNumeroEntrada());
			}

		com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaComValidacao -> fim");

		return numeroEntrada;
	}
}

public java.lang.Long insereEntradaSemValidacao(int operacao, int cadastro, com.fensaro.info.tiposGerais.DadosGerais dado, boolean verificaVersao)
		throws com.fensaro.services.exceptions.ExcecaoDadoInvalido,
			com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida,
			com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial,
			com.fensaro.services.exceptions.ExcecaoObjetoJaExistente,
			com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
			ExcecaoRuntimeMonta,
			com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL {

	// Same JVM-wide lock as insereEntradaComValidacao, so an insert with validation and one
	// without never run at the same time.
	synchronized ((new java.lang.String("ENTRADA")).intern()) {
		com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaSemValidacao -> inicio");

		// obtem o identificador de entrada
		long idEntrada = getIdentificadorEntrada();

		// pega o nome do banco de entradas de hoje e amanhã
		com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaSemValidacao -> pega banco hoje");
	// identifica o banco do cadastro a ser inserida a entrada
		String bancoHoje = null;
		String bancoAmanha = null;
		try {
			// Both calls pass through getNomeBancoEntradas, which ignores diaCorrente, so
			// bancoHoje and bancoAmanha always hold the same name and, when it does not start with
			// "null", the same entrada is inserted twice into the same bank with the same number.
			bancoHoje = this.getNomeBancoEntradas(cadastro, true);
			bancoAmanha = this.getNomeBancoEntradas(cadastro, false);
		} catch (ExcecaoBancoEntradasInvalido e) {
			throw new com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida(e);
		}

		// cria o objeto EntradaProcessamento
		com.fensaro.info.lotes.EntradaProcessamento entrada = null;
		entrada = new com.fensaro.info.lotes.EntradaProcessamento(operacao, cadastro, dado, verificaVersao, true);

		// vetor das lojas obtido pela chamada ao identificar loja
		if (entrada.getOperacao() == 2) {
			try {
				entrada = this.identificadorLojas.identificaLojasExclusao(entrada);
			} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
				throw new ExcecaoDAL("", cadastro+"", e);
			}
		}

		com.fensaro.info.tiposGerais.DadosGerais dadoOriginal = entrada.getDados();
		// realiza o processamento para a base física principal
		try {
			com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaSemValidacao -> processa entrada");

			if (entrada.getOperacao() == 3 && entrada.getDados().getDadoRel() != null) {
				// recebe o dadoRel
				com.fensaro.info.tiposGerais.DadosGerais dadoRel = dadoOriginal.getDadoRel();
				dadoRel.setDataInicioValidade(dadoOriginal.getDataInicioValidade());
				entrada.setDados(dadoRel);
			}

			this.gerenciadorBasePrincipal.processaEntrada(entrada);
			com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaSemValidacao -> processa entrada Ok");
		} catch (com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido e) {
			throw new com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida(e);
		} catch (com.fensaro.services.manutencaoDados.excecoes.ExcecaoCadastroInvalido e) {
			throw new com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida(e);
		} catch (com.fensaro.services.manutencaoDados.excecoes.ExcecaoOperacaoInvalida e) {
			throw new com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida(e);
		} catch (ExcecaoParametroInvalido e) {
			throw new com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida(e);
		}

		if (entrada.getOperacao() == 3) {
			try {
				entrada = this.identificadorLojas.identificaLojas(entrada);
			} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
				throw new ExcecaoDAL(""+bancoHoje, cadastro+"", e);
			}
		}

		entrada.setVerificaVersao(false);

		java.lang.Long numeroEntrada = null;
	// insere a entrada no repositório de entradas de lote
		if (!bancoHoje.trim().startsWith("null")) {
			com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaSemValidacao -> insere entrada hoje");

			com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaSemValidacao -> numero entrada: " + entrada.getNumeroEntrada());

			dadoOriginal.setDadoRel(null);
			entrada.setDados(dadoOriginal);

			entrada.setNumeroEntrada(idEntrada);

			this.gerenciadorBasePrincipal.
				insereEntrada(bancoHoje, entrada);
			com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaSemValidacao -> insere entrada hoje Ok");
		}

		if (!bancoAmanha.trim().startsWith("null")) {
			com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaSemValidacao -> insere entrada amanha");

			dadoOriginal.setDadoRel(null);
			entrada.setDados(dadoOriginal);

			entrada.setNumeroEntrada(idEntrada);

			com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaSemValidacao -> numero entrada: " + entrada.getNumeroEntrada());

			this.gerenciadorBasePrincipal.
				insereEntrada(bancoAmanha, entrada);
			com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaSemValidacao -> insere entrada amanha Ok");

			// retorna o número da entrada
			numeroEntrada = new java.lang.Long(entrada.getNumeroEntrada());
		}

		com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> insereEntradaSemValidacao -> fim");

		// recebe o identificador de entrada a ser efetivado futuramente na base
		return numeroEntrada;
	}
}

/**
 * Compacta uma base (um lote):
 * 		Compacta a base para geração de um bloco (lote).
 * @param base String nome do banco para gerar o lote.
 * @param diaCorrente boolean Obtém as entradas para o dia corrente ou do dia de amanhã.
 * @param codigosLojas com.fensaro.info.tiposGerais.ChaveString[] lojas do lote.
 * @param dataLote <code>Data</code> data de obtenção do lote.
 * @param numeroLote int número do lote.
 * @param diretorioZipDestino String diretório de destino dos arquivos zip.
 */
public void compactaBase(String base, boolean diaCorrente, com.fensaro.info.tiposGerais.ChaveString[] codigosLojas, com.fensaro.info.datas.Data dataLote, int numeroLote, String diretorioZipDestino)
	throws ExcecaoBancoEntradasInvalido, com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL {
	com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> compactaBase -> inicio");

	// recupera o nome do banco
	String nomeBanco = com.fensaro.services.gerenciadorEntradas.impl.GerenciadorBancoEntradas.getInstancia().getNomeBancoLiberacao(base);
    com.fensaro.util.CSIDebug.println("GerenciadorEntradas:compactaBase[" + nomeBanco + "]");

	// hash map com o nome de bancos temporários e o nome das lojas como chaves
	java.util.HashMap bancosEntradasLojas = new java.util.HashMap();
	// Each store's temporary file name is resolved first, from the name already recorded in
	// lojasBancosEntradas by geraLote or, failing that, a newly generated one; with no lote date
	// the name depends only on store and lot number.
	for (int i = 0; i < codigosLojas.length; i++) {
		// recupera o nome do banco temporário de entradas da loja (xml)
		String arquivoTemp = this.getArquivoTempLote(codigosLojas[i].getValor().trim(), numeroLote, null);
		// insere
		bancosEntradasLojas.put(codigosLojas[i].getValor(), arquivoTemp);
	}
	// hash map com o nome dos arquivos zip e o nome das lojas como chaves
	java.util.HashMap lotesZipLojas = new java.util.HashMap();
	for (int i = 0; i < codigosLojas.length; i++) {
		// gera o nome do arquivo zip do lote da loja
		String loteZip = com.fensaro.services.gerenciadorEntradas.util.GeradorNomesLotes.
			geraNomeArquivoLote(codigosLojas[i].getValor(), dataLote, numeroLote);
		// insere
		lotesZipLojas.put(codigosLojas[i].getValor(), loteZip);
	}

	// para todos os códigos de lojas
	for (int i = 0; i < codigosLojas.length; i++) {
		// pega o nome do banco temporário do lote
		String arquivoTemp = (String) bancosEntradasLojas.get(codigosLojas[i].getValor());
		com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> compactaBase -> arquivoTemp = " + arquivoTemp);
		// pega o nome do arquivo zip do lote
		String loteZip = (String) lotesZipLojas.get(codigosLojas[i].getValor());
		com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> compactaBase -> loteZip = " + loteZip);
		com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> compactaBase -> diretorioZipDestino = " + diretorioZipDestino);

		// faz o shutdown do banco
		this.gerenciadorDadosXML.shutdownBase(arquivoTemp);
		com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> compactaBase -> shutdown");
		// compacta o banco escrevendo no arquivo zip apropriado
		this.gerenciadorDadosXML.compactaBase(arquivoTemp, diretorioZipDestino.trim() + loteZip, loteZip);
		com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> compactaBase -> compactaBase");
		// se compactou Ok apaga o banco
		this.gerenciadorDadosXML.apagaBase(arquivoTemp);
		com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> compactaBase -> apagaBase");
	}

	com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> compactaBase -> fim");
}

/**
 * Compacta a base principal:
 * 		Compacta a base para geração da base de dados.
 * @param base String nome do banco para gerar o lote.
 * @param pathZip String nome do caminho onde deverá gerar a base de dados.
 */
public void compactaBaseDados(String base, String pathZip)
	throws ExcecaoBancoEntradasInvalido, com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL,
		com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoGerenciadorEntradas {

	int[] bancosFisicos = null;
	com.fensaro.util.CSIDebug.println("GerenciadorEntradas::geraBase-inicio");
	com.fensaro.util.CSIDebug.println("GerenciadorEntradas::geraBase-base=" + base);
	com.fensaro.util.CSIDebug.println("GerenciadorEntradas::geraBase-path=" + pathZip);
	// shutdown is set before the bases are closed, so the finally block reopens them even when the
	// shutdown call fails partway. erro stays true until compaction succeeds, so a reopen failure
	// is thrown only when it is the first error; otherwise it is printed and the compaction error
	// propagates.
	boolean shutdown = false;
	boolean erro = true;
	try {
		bancosFisicos = this.getBancosFisicos(base);
		shutdown = true;
		// faz o shutdown do banco
		this.gerenciadorBasePrincipal.shutdownBasesDados(bancosFisicos);
		// compacta as base de dados
		this.gerenciadorBasePrincipal.compactaBasesDados(pathZip.trim(), bancosFisicos);
		erro = false;
	} catch (com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido e) {
		// Lists the physical banks as "[1,2,]", with a trailing comma; "[]" when the lookup failed
		// before any banks were found.
		String erroBancos = "[";
		if (bancosFisicos != null) {
			for (int i = 0; i < bancosFisicos.length; i++) {
				erroBancos += bancosFisicos[i] + ",";
			}
		}
		erroBancos += "]";
		throw new com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoGerenciadorEntradas(
			erroBancos,
			"Algum dos códigos do bancos é invalida",
			e);
	} catch (com.fensaro.services.compressor.excecoes.ExcecaoCompressao e) {
		throw new com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoGerenciadorEntradas(
			base,
			"Erro de compactacao dos bancos fisicos no banco logico",
			e);
	} finally {
		try {
			if (shutdown) {
				// faz o reopen do banco
				this.gerenciadorBasePrincipal.reopenBasesDados(bancosFisicos);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// só lança se não houve erro na compactação
			if (!erro) {
				String erroBancos = "[";
				if (bancosFisicos != null) {
					for (int i = 0; i < bancosFisicos.length; i++) {
						erroBancos += bancosFisicos[i] + ",";
					}
				}
				erroBancos += "]";
				throw new com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoGerenciadorEntradas(
					erroBancos,
					"Algum dos códigos do bancos é invalida",
					e);
			}
		}
	}
	com.fensaro.util.CSIDebug.println("GerenciadorEntradas::geraBase-fim");
}

/**
 * Cria o lote (entradas XML):
 * 		Cria o lote com as entradas a serem enviadas para as lojas.
 * @param base String nome do banco para gerar o lote.
 * @param diaCorrente boolean Obtém as entradas para o dia corrente ou do dia de amanhã.
 * @param numeroLote int número do lote.
 * @param codigosLojas com.fensaro.info.tiposGerais.ChaveString[] lojas que deverão processar o lote.
 * @param numMaxEntradaProc int número da entrada em que a geração do lote é encerrada.
 * @return String[] array de códigos das lojas para as quais as entradas devem ser processadas.
 */
	public final String[] geraLote(
			String base,
			boolean diaCorrente,
			int numeroLote,
			com.fensaro.info.tiposGerais.ChaveString[] codigosLojas,
			int numMaxEntradaProc,
			int numeroCadastro)
		throws ExcecaoBancoEntradasInvalido,
			ExcecaoCADObjetoInexistente,
			com.fensaro.services.exceptions.ExcecaoDadoInvalido,
			com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL {

		return this.geraLote(base, diaCorrente, numeroLote, codigosLojas, numMaxEntradaProc, numeroCadastro, null);
	}

/**
 * Cria o lote (entradas XML):
 * 		Cria o lote com a entrada a ser enviada para as lojas.
 * @param base String nome do banco para gerar o lote.
 * @param diaCorrente boolean Obtém as entradas para o dia corrente ou do dia de amanhã.
 * @param numeroLote int número do lote.
 * @param codigosLojas com.fensaro.info.tiposGerais.ChaveString[] lojas que deverão processar o lote.
 * @param numeroEntrada Long maior entrada que deverá ser inserida no lote xml.
 * @return String[] array de códigos das lojas para as quais as entradas devem ser processadas.
 */
	public final String[] geraLote(
			String base,
			boolean diaCorrente,
			int numeroLote,
			com.fensaro.info.tiposGerais.ChaveString[] codigosLojas,
			java.lang.Long numeroEntrada,
			int numeroCadastro)
		throws ExcecaoBancoEntradasInvalido,
			ExcecaoCADObjetoInexistente,
			com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL,
			com.fensaro.services.exceptions.ExcecaoDadoInvalido {

		// numeroEntrada is unboxed directly, so a null throws NullPointerException; the value is
		// both the stop number and the switch to the "unprocessed up to this entry" query.
		return this.geraLote(base, diaCorrente, numeroLote, codigosLojas, numeroEntrada.intValue(), numeroCadastro, numeroEntrada);
	}

private final String[] geraLote(
		String base,
		boolean diaCorrente,
		int numeroLote,
		com.fensaro.info.tiposGerais.ChaveString[] codigosLojas,
		int numMaxEntradaProc,
		int numeroCadastro,
		java.lang.Long numeroEntrada)
	throws ExcecaoBancoEntradasInvalido,
		ExcecaoCADObjetoInexistente,
		com.fensaro.services.exceptions.ExcecaoDadoInvalido,
		com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL {

	// limpa o hash dos bancos de entradas por loja
	if (this.getLojasBancosEntradas() != null) {
		// The store-to-file map is an instance field reused between calls; it is cleared so that
		// only stores given entries in this run count as having a lot.
		this.getLojasBancosEntradas().clear();
	}

	// vetor que receberá as lojas que possuem entradas para processamento
	java.util.Vector vetorLojas = new java.util.Vector();

	// recupera o nome do banco
	String nomeBanco = com.fensaro.services.gerenciadorEntradas.impl.GerenciadorBancoEntradas.getInstancia().getNomeBancoLiberacao(base);

	try {
		// pega a transação
		com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP.getBancoEP().beginTransaction(6);

		// pega o iterator de todas as entradas
		com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada iteratorEntLote = buscaEntradas(numeroCadastro, nomeBanco, numeroEntrada);

		com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> geraLote -> processando entradas...");
		int contLote = 0;
		System.currentTimeMillis();
		while (iteratorEntLote.hasNext()) {
			com.fensaro.info.lotes.EntradaProcessamento entradaProcLote = (com.fensaro.info.lotes.EntradaProcessamento) iteratorEntLote.next();
			// gera as entradas para a base e as armazena na base
			geraEntradasParaBase(nomeBanco, new com.fensaro.info.lotes.EntradaProcessamento[] {entradaProcLote}, codigosLojas, numeroLote);
			contLote++;
			// Iteration stops right after the entry whose number equals numMaxEntradaProc has been
			// written, so that entry is included. If no entry has that number, everything returned
			// is processed; a non-numeric entry number throws NumberFormatException.
			if (java.lang.Integer.parseInt(entradaProcLote.getNumeroEntrada()) == numMaxEntradaProc) {
				break;
			}
		}
		com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP.getBancoEP().commitTransaction();
	} catch (com.fensaro.services.exceptions.ExcecaoP2k e) {
		e.printStackTrace();
		try {
			com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP.getBancoEP().rollbackTransaction();
		} catch (Exception ee) {
			// deixaremos passar, pois lançarei a exceção que provocou a chamada do rollback
		}
		throw new com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL(e.getComplemento(), e.getDetalhe(), e);
	}

	com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> geraLote -> concluindo geracao xml");

	// string para amontoar códigos de lojas
	String listaLojasLoteVazio = "";
	String listaLojasComLote = "";
	for (int i = 0; i < codigosLojas.length; i++) {
		String bancoEntradasLoja = null;
		bancoEntradasLoja = this.getArquivoTempLote(codigosLojas[i].getValor().trim(), numeroLote, null);

		// A store counts as having a lot only when geraEntradasParaBase recorded it in the map;
		// every other store gets an empty repository, so every listed store ends with a file, and
		// every file is shut down.
		if (this.getLojasBancosEntradas().get(codigosLojas[i].getValor()) != null) {
			vetorLojas.add(codigosLojas[i].getValor());
			listaLojasComLote += codigosLojas[i].getValor() + "-";
		} else {
			listaLojasLoteVazio += codigosLojas[i].getValor() + "-";
	    	// cria lote vazio
			this.gerenciadorDadosXML.criaRepositorioEntradasVazio(bancoEntradasLoja);
		}
		if (bancoEntradasLoja != null) {
			// shutdown no banco de entradas para loja
			this.gerenciadorDadosXML.shutdownBase(bancoEntradasLoja);
		}
	}

	if (listaLojasLoteVazio.trim().length() > 0) {
		com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> geraLote -> gera lote vazio para as lojas " + listaLojasLoteVazio);
	}
	if (listaLojasComLote.trim().length() > 0) {
		com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> geraLote -> gera lote para as lojas " + listaLojasComLote);
	}

	// monta o vetor de códigos de loja a partir do vetor montado
	java.lang.String[] lojas = new java.lang.String[vetorLojas.size()];
	for (int i = 0; i < vetorLojas.size(); i++) {
		lojas[i] = (java.lang.String) vetorLojas.elementAt(i);
	}

	com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> geraLote -> fim");

	// retorna as lojas que possuem entrada de lotes para processamento na loja
	return lojas;
}

private com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada buscaEntradas(
			int numeroCadastro,
			String nomeBanco,
			java.lang.Long maiorEntrada)
		throws ExcecaoCADTransacaoEmAndamento,
			ExcecaoCADOpcaoInvalida,
			ExcecaoCADFatal,
			com.fensaro.services.exceptions.ExcecaoErroCAD,
			com.fensaro.services.exceptions.ExcecaoObjetoInexistente {

	com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada iteratorEntLote = null;
	// When maiorEntrada is given, numeroCadastro is ignored; cadastro 0 means all cadastros.
	if (maiorEntrada != null) {
		// obtém somente as entradas não processadas
		iteratorEntLote = com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP.getCadastroEntradaLote().buscaEntradasNaoProcessadas(nomeBanco, true);
	} else {
		if (numeroCadastro == 0) {
			// obtém todas as entradas não processadas
			iteratorEntLote = com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP.getCadastroEntradaLote().buscaEntradasNaoProcessadas(nomeBanco);
		} else {
			// obtém as entradas não processadas para o cadastro
			iteratorEntLote = com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP.getCadastroEntradaLote().buscaEntradasNaoProcessadasCadastro(nomeBanco, numeroCadastro);
		}
	}
	return iteratorEntLote;
}

private java.util.HashMap lojasBancosEntradas = new java.util.HashMap();

/**
 * Insere as entradas nos bancos xml temporários das lojas a que se destinam.
 */
protected void geraEntradasParaBase(String base, com.fensaro.info.lotes.EntradaProcessamento[] entradas, com.fensaro.info.tiposGerais.ChaveString[] codigosLojas, int numeroLote) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido, com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL {
	com.fensaro.util.CSIDebug.println("GerenciadorEntradas::geraLote::INICIO");

	for (int i = 0; i < entradas.length; i++) {
		com.fensaro.util.CSIDebug.println("GerenciadorEntradas::geraLote::entradas["+i+"].getCadastro(): " + entradas[i].getCadastro());
		// relacionamentos tratatados caso a caso
		if (isEntradaRelProduto(entradas[i]) ||
				((entradas[i].getCadastro() == 9)||
				 (entradas[i].getCadastro() == 5)) &&
				(entradas[i].getLojasOperacoes() != null) &&
				(entradas[i].getLojasOperacoes().length == 0)) {

			// pegar as lojas das operacoes para este dado
			setLojasDado(entradas[i]);
		}

		com.fensaro.util.CSIDebug.println("GerenciadorEntradas::geraLote::entradas["+i+"]" +
					" - getNumero(): " + entradas[i].getNumeroEntrada() +
					" - getOperacao(): " +	entradas[i].getOperacao() +
					" - getCodigoLojas().length: " + (entradas[i].getCodigoLojas() == null ? " null " : (entradas[i].getCodigoLojas().length + "")) +
					" - getLojasOperacoes().length: " + (entradas[i].getLojasOperacoes() == null ? " null " : (entradas[i].getLojasOperacoes().length + "")) +
					" - getDados(): " +	entradas[i].getDados());


		// No target stores means the entrada goes to every store in the lot, and each store is
		// recorded as having a lot.
		if ((entradas[i].getLojasOperacoes() == null) || (entradas[i].getLojasOperacoes().length == 0)) {
			// sem lojas especificadas: insere a entrada no lote xml de todas as lojas
			com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> geraLote -> vai inserir entrada no lote xml de todas as lojas...");
			for (int j = 0; j < codigosLojas.length; j++) {
				String lojaBancoEntradas = null;
				lojaBancoEntradas = this.getArquivoTempLote(codigosLojas[j].getValor().trim(), numeroLote, null);
				this.getLojasBancosEntradas().put(codigosLojas[j].getValor(), lojaBancoEntradas);
				this.gerenciadorDadosXML.insereEntrada(lojaBancoEntradas, entradas[i]);
			}

			com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> geraLote -> inseriu entrada no lote xml de todas as lojas!!!");
		} else {
			if (entradas[i].getLojasOperacoes().length > 0) {
				// especificação de quais lojas serao as operacoes de cada entrada
				com.fensaro.info.tiposGerais.DadoOpcaoVetor[] lojasOperacoes = null;
				try {
					// Any store array that is not a DadoOpcaoVetor[] is reported as
					// ExcecaoDadoInvalido with code LOTE001.
					lojasOperacoes = (com.fensaro.info.tiposGerais.DadoOpcaoVetor[]) entradas[i].getLojasOperacoes();
				} catch (ClassCastException e) {
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(new ExcecaoLocal(LOTE001, e));
				}
				switch (entradas[i].getCadastro()) {
					// cadastros com associação de entradas por loja
					case 151: // relacionamento produto-fornecedor
					case 152: // relacionamento produto-referência
					case 153: // relacionamento produto-agrupamento
					case 154: // múltiplo EAN por loja
					case 155:
					case 5:   // usuários
					case 9:   // produtos
					case 13:
							// The same entrada object is mutated per store, its operation and
							// single-store list overwritten each time, so insereEntrada must
							// capture its state when called. An alteration or inclusion becomes 5,
							// an exclusion 2, and any other text -1; a null text throws
							// NullPointerException.
							for (int j = 0; j < lojasOperacoes.length; j++) {
								// atribui o código da loja
								String codigoLoja = lojasOperacoes[j].getCodigo().trim();
								// pega o tipo de operação a ser atribuída a entrada
								String operacaoLojaStr = lojasOperacoes[j].getTipoOperacao();
								int operacaoLoja = -1;
								com.fensaro.util.CSIDebug.println("GerenciadorEntradas -> geraLote -> operacaoLojaStr: " + operacaoLojaStr);
								// trata caso for alteração ou inclusão
								if (operacaoLojaStr.equals("alteracao") || operacaoLojaStr.equals("inclusao")) {
									operacaoLoja = 5;
								} else if (operacaoLojaStr.equals("exclusao")) {
									operacaoLoja = 2;
								}
								// seta a operacao a entrada que será enviada para as lojas
								entradas[i].setOperacao(operacaoLoja);
								// cria um vetor de lojas operacoes
								DadoOpcaoVetor[] novoLojasOperacoes = new DadoOpcaoVetor[1];
								// seta o vetor de lojas
								novoLojasOperacoes[0] = lojasOperacoes[j];
								// atribui o vetor de lojas operações para a entrada que será enviada
								// para as lojas
								entradas[i].setLojaOperacao(novoLojasOperacoes);

								String lojaBancoEntradas = this.getArquivoTempLote(codigoLoja.trim(), numeroLote, null);

								this.getLojasBancosEntradas().put(codigoLoja, lojaBancoEntradas);

								// Users are written only to stores that appear in the user's own
								// store list, once for each matching element, so a store listed
								// twice gets the entrada twice.
								if((entradas[i].getCadastro() == 5)) {
									// usuários: insere somente nas lojas associadas ao usuário
									DadosUsuarioFuncionario dadosUsuario = (DadosUsuarioFuncionario)entradas[i].getDados();
									Vector vector = dadosUsuario.getLojas().getValor();
									Enumeration enumeration = vector.elements();
									while(enumeration.hasMoreElements()) {
										DadoOpcaoVetor dadoOV = (DadoOpcaoVetor)enumeration.nextElement();
										String str = dadoOV.getCodigo();
										if(str.equals(codigoLoja)) {
											this.gerenciadorDadosXML.insereEntrada(lojaBancoEntradas, entradas[i]);
										}
									}
								} else {
									// insere a entrada na loja correspondente
									this.gerenciadorDadosXML.insereEntrada(lojaBancoEntradas, entradas[i]);
								}
							}
							break;
					// Other cadastros use only the first store and do not record it in
					// lojasBancosEntradas, so geraLote will treat that store as empty unless
					// another entrada records it.
					default:
						// pega o código da primeira loja do vetor de lojas operacoes
						String bancoEntradasLoja = this.getArquivoTempLote(lojasOperacoes[0].getCodigo().trim(), numeroLote, null);

						// insere a entrada na loja correspondente
						this.gerenciadorDadosXML.insereEntrada(bancoEntradasLoja, entradas[i]);
				}
			}
		}
	}
}

/**
 * Retorna o nome do arquivo temporário do lote da loja.
 * Se a loja ainda não possui arquivo atribuído, gera o nome do arquivo.
 * @param codigo String código da loja
 * @param numeroLote int número do lote
 * @param dataLote com.fensaro.info.datas.Data data do lote
 * @return java.lang.String
 */
protected String getArquivoTempLote(String codigo, int numeroLote, com.fensaro.info.datas.Data dataLote) {
	// recupera o nome do arquivo temporário de acordo com loja e número de lote/versão
	String arquivoTemp = (String) this.getLojasBancosEntradas().get(codigo);
	// se não possui o arquivo atribuído, cria o nome do arquivo temporário
	if (arquivoTemp == null) {
		// The generated name is not stored back in the map; callers that want it reused put it
		// there themselves.
		arquivoTemp = com.fensaro.services.gerenciadorEntradas.util.GeradorNomesLotes.
			geraNomeArquivoLote(codigo, dataLote, numeroLote);
	}
	return arquivoTemp;
}

protected com.fensaro.services.manutencaoDados.IntGerenciadorDados getGerenciadorBasePrincipal() {
	return gerenciadorBasePrincipal;
}

/**
* Retorna o gerenciador dados do XML
* @return com.fensaro.services.manutencaoDados.IntGerenciadorDados
*/
protected com.fensaro.services.manutencaoDados.IntGerenciadorDados getGerenciadorDadosXML() {
	return gerenciadorDadosXML;
}

protected HashMap getLojasBancosEntradas() {
	return lojasBancosEntradas;
}

protected String getNomeBancoEntradas(String nomeBanco)
	throws ExcecaoBancoEntradasInvalido {
		return com.fensaro.services.gerenciadorEntradas.impl.GerenciadorBancoEntradas.getInstancia().getNomeBancoInsercao(nomeBanco);
}

protected void renomeaBaseDados(String base)
	throws ExcecaoBancoEntradasInvalido, com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL,
		com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoGerenciadorEntradas {

		// faz o shutdown do banco
		this.gerenciadorBasePrincipal.shutdownBase(base);
}

protected void setGerenciadorBasePrincipal(com.fensaro.services.manutencaoDados.IntGerenciadorDados newGerenciadorBasePrincipal) {
	gerenciadorBasePrincipal = newGerenciadorBasePrincipal;
}

protected void setGerenciadorDadosXML(com.fensaro.services.manutencaoDados.IntGerenciadorDados newGerenciadorDadosXML) {
	gerenciadorDadosXML = newGerenciadorDadosXML;
}

private void setLojasBancosEntradas(java.util.HashMap newLojasBancosEntradas) {
	lojasBancosEntradas = newLojasBancosEntradas;
}

/**
* Retorna o código geral referente ao cadastro específico.
* @return CodGeral código geral correspondente ao dado
* @param dado DadosGerais Dados do qual se quer obter para retornar o código.
* @param cadastro int cadastro do dado.
*/
private com.fensaro.info.identificacoes.CodGeral extraiCodGeral(
	com.fensaro.info.tiposGerais.DadosGerais dado,
	int cadastro) {

	com.fensaro.info.identificacoes.CodGeral codGeral = null;

	try {
		// Cadastros other than 9 and 151 to 154 give null; a digit or code error is printed and
		// also gives null, which is then passed on to the store lookup.
		switch (cadastro) {
		case 9:
			com.fensaro.info.produtosEP.DadosProdutoEP dadoProdEp = (com.fensaro.info.produtosEP.DadosProdutoEP) dado;
			codGeral = new com.fensaro.info.identificacoes.CodGeral(dadoProdEp.getNscu().getValor().getCodigo());
			break;

		case 151:
			com.fensaro.info.fornecedores.DadosRelProdutoFornecedor dadoRelProdFornec =
				(com.fensaro.info.fornecedores.DadosRelProdutoFornecedor) dado;
			codGeral = new com.fensaro.info.identificacoes.CodGeral(dadoRelProdFornec.getCodigoInternoProduto().getValor().getCodigo());
			break;

		case 152:
			com.fensaro.info.referenciasProduto.DadosRelProdutoReferencia dadoRelProdRef =
				(com.fensaro.info.referenciasProduto.DadosRelProdutoReferencia) dado;
			codGeral = new com.fensaro.info.identificacoes.CodGeral(dadoRelProdRef.getCodigoInternoProduto().getValor().getCodigo());
			break;

		case 153:
			com.fensaro.info.agrupamentoProdutos.DadosRelProdutoAgrupamento dadoRelProdAgrup =
				(com.fensaro.info.agrupamentoProdutos.DadosRelProdutoAgrupamento) dado;
			codGeral = new com.fensaro.info.identificacoes.CodGeral(dadoRelProdAgrup.getCodigoInternoProduto().getValor().getCodigo());
			break;

		case 154:
			com.fensaro.info.multiploEANPorLoja.DadosMultiploEANPorLoja dadoMultEANLoja =
				(com.fensaro.info.multiploEANPorLoja.DadosMultiploEANPorLoja) dado;
			codGeral = new com.fensaro.info.identificacoes.CodGeral(dadoMultEANLoja.getCodigoInternoProduto().getValor().getCodigo());
			break;

		}
	} catch (com.fensaro.info.identificacoes.ExcecaoDigitoInvalido e) {
		e.printStackTrace();
	} catch (com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e) {
		e.printStackTrace();
	}
	// retorna o código geral referente ao cadastro
	return codGeral;
}

protected com.fensaro.services.gerenciadorEntradas.identificadorLojas.IntIdentificadorLojas getIdentificadorLojas() {
	return this.identificadorLojas;
}

/**
 * Indica se a entrada é de um relacionamento de produto.
 * @return boolean true se o cadastro da entrada é um relacionamento de produto
 * @param entrada com.fensaro.info.lotes.EntradaProcessamento
 */
private boolean isEntradaRelProduto(com.fensaro.info.lotes.EntradaProcessamento entrada) {
	int cadastro = entrada.getCadastro();
	return cadastro == 154 ||
				 cadastro == 153 ||
				 cadastro == 151 ||
				 cadastro == 152;
}

/**
 * Atribui à entrada as lojas das operações conforme o cadastro.
 * @param entrada com.fensaro.info.lotes.EntradaProcessamento
 */
private void setLojasDado(com.fensaro.info.lotes.EntradaProcessamento entrada) throws ExcecaoDAL {
	try {
		// vetor de códigos de loja
		String[] codLojas = new String[0];
		int tipoOperacao = entrada.getOperacao();
		// recebe o cadastro
		int cadastro = entrada.getCadastro();
		// Multiple EAN per store targets only its own store.
		if (entrada.getCadastro() == 154) {
			// recebe o dado de multiplo EAN por loja
			com.fensaro.info.multiploEANPorLoja.DadosMultiploEANPorLoja dadoMultEan =
				(com.fensaro.info.multiploEANPorLoja.DadosMultiploEANPorLoja)
				entrada.getDados();
			// caso seja multiplo EAN por loja obtem a loja associada ao multiplo
			codLojas = new String[] {dadoMultEan.getCodLoja().getValor()};
		} else {
			try {
				if (entrada.getCadastro() == 9) {
					codLojas = FabricaDALEP.getCadastroProduto().buscaLojasProduto(extraiCodGeral(entrada.getDados(), cadastro));
				} else if (entrada.getCadastro() == 5) {
					DadosUsuarioFuncionario dadosUsu = (DadosUsuarioFuncionario) entrada.getDados();
					java.util.Vector vCodLojas = FabricaDALEP.getCadastroUsuario().buscaLojasAssociadas(new ChaveString(dadosUsu.getCodigoInterno().toString()));
					Enumeration enumeration = vCodLojas.elements();
					codLojas = new String[vCodLojas.size()];
					int count = 0;
					while(enumeration.hasMoreElements()) {
						String codLoja = (String)enumeration.nextElement();
						codLojas[count++] = codLoja;
					}
				} else {
					// pega todas as lojas existentes
					java.util.Collection collLojas = FabricaDALEP.getCadastroLojas().busca();
					java.util.Iterator itLojas = collLojas.iterator();
					// The array is one longer than the store count and its last slot holds "", so
					// an entry for an empty store code is always added.
					String[] codigosLojas = new String[collLojas.size()+1];
					int i = 0;
					while (itLojas.hasNext()) {
						com.fensaro.info.estruturaEmpresa.Loja loja = (com.fensaro.info.estruturaEmpresa.Loja) itLojas.next();
						codigosLojas[i++] = (loja.getCodigo());
					}
					codigosLojas[i] = "";
					// serão todas as lojas
					codLojas = codigosLojas;
				}
			} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
				// A missing object leaves codLojas empty, which ends up as an empty store list,
				// meaning all stores in geraEntradasParaBase.
				com.fensaro.util.CSIDebug.println(e);
			}
		}

		if ((codLojas != null) && (codLojas.length > 0)) {
			com.fensaro.info.tiposGerais.DadoOpcaoVetor[] vetorLojas = new com.fensaro.info.tiposGerais.DadoOpcaoVetor[codLojas.length];
			for (int i = 0; i < codLojas.length; i++) {
				com.fensaro.info.tiposGerais.DadoOpcaoVetor dov = new com.fensaro.info.tiposGerais.DadoOpcaoVetor();
				dov.setCodigo(codLojas[i]);
				// Operation codes map as 1 and 5 to "inclusao", 3 to "alteracao" and 2 to
				// "exclusao"; anything else gives "", which geraEntradasParaBase turns into
				// operation -1.
				String tipoOperacaoStr = ((tipoOperacao == 1)
										  ? "inclusao"
										  : ((tipoOperacao == 3)
												? "alteracao"
												: ((tipoOperacao == 2) ? "exclusao" : (tipoOperacao == 5 ? "inclusao" : ""))));
				com.fensaro.util.CSIDebug.println("GerenciadorEntradas::setLojasDado::tipoOperacao: " + tipoOperacao + " :: codLojas[" + i +"]: " + codLojas[i] + " ::tipoOperacao: " + tipoOperacaoStr);
				dov.setTipoOperacao(tipoOperacaoStr);
				vetorLojas[i] = dov;
			}
			entrada.setLojaOperacao(vetorLojas);
		} else {
			entrada.setLojaOperacao(new com.fensaro.info.tiposGerais.DadoOpcaoVetor[0]);
		}
	} catch (com.fensaro.services.exceptions.ExcecaoP2k e) {
		throw new ExcecaoDAL("", "", e);
	}
}

/**
 * @param newIdentificadorLojas
 */
protected void setIdentificadorLojas(com.fensaro.services.gerenciadorEntradas.identificadorLojas.IntIdentificadorLojas newIdentificadorLojas) {
	this.identificadorLojas = newIdentificadorLojas;
}

}

package com.fensaro.util.regrasConversao;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

public class GeradorDeMonta {

/*
 * Obtem o nome completo da classe de cadastro associada ao identificador.
 */
private String obtemCadastro(int cadastro) {
	String classeCadastro = null;
	
	switch(cadastro) {
		case 5:
			classeCadastro = "com.fensaro.info.usuarios.CadastroUsuarios";
			break;
		case 6:
			classeCadastro =
				"com.fensaro.info.usuarios.CadastroFuncoes";
			break;
		case 7:
			classeCadastro = 
				"com.fensaro.info.mercadologicos.CadastroMercadologico";
			break;
		case 8:
			classeCadastro = 
				"com.fensaro.info.mercadologicos.CadastroNivelMercadologico";
			break;
		case 9:
			classeCadastro = 
				"com.fensaro.info.produtos.CadastroProduto";
			break;
		case 10:
			classeCadastro = 
				"com.fensaro.info.produtos.CadastroTipoProduto";
			break;
		case 11:
			classeCadastro = 
				"com.fensaro.info.produtos.CadastroItemGrupo";
			break;
		case 12:
			classeCadastro = 
				"com.fensaro.info.tributos.CadastroCategoriasFiscais";
			break;
		case 13:
			classeCadastro = 
				"com.fensaro.info.planosPagamentos.CadastroPlanoPagamento";
			break;
		case 15:
			classeCadastro = 
				"com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos";
			break;
		case 16:
			classeCadastro = 
				"com.fensaro.info.informacoesCredito.CadastroHistoricosCliente";
			break;
		case 18:
			classeCadastro = 
				"com.fensaro.info.recebimentos.CadastroFormasRecebimento";
			break;
		case 19:
			classeCadastro = 
				"com.fensaro.info.layoutsImpressao.CadastroLayout";
			break;
		case 20:
			classeCadastro = 
				"com.fensaro.info.informacoesCredito.CadastroRestricoesCheque";
			break;
		case 21:
			classeCadastro = 
				"com.fensaro.info.moeda.CadastroMoedas";
			break;
		case 22:
			classeCadastro = 
				"com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeQuantidadeProduto";
			break;
		case 23:
			classeCadastro = 
				"com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeEmbalagem";
			break;
		case 25:
			classeCadastro = 
				"com.fensaro.info.telaspdv.CadastroTelaPDV";
			break;
		case 26:
			classeCadastro = 
				"com.fensaro.info.planosPagamentos.CadastroPlanoPagamento";
			break;
		case 27:
			classeCadastro = 
				"com.fensaro.info.planosPagamentos.CadastroPlanoPagamento";
			break;
		case 28:
			classeCadastro = 
				"com.fensaro.info.planosPagamentos.CadastroPlanoPagamento";
			break;
		case 29:
			classeCadastro = 
				"com.fensaro.info.planosPagamentos.CadastroPlanoPagamento";
			break;
		case 30:
			classeCadastro = 
				"com.fensaro.info.recebimentos.CadastroFormasRecebimento";
			break;
		case 31:
			classeCadastro = 
				"com.fensaro.info.recebimentos.CadastroFormasRecebimento";
			break;
		case 32:
			classeCadastro = 
				"com.fensaro.info.montadoras.CadastroMontadora";
			break;
		case 33:
			classeCadastro = 
				"com.fensaro.info.parametrizacoes.CadastroGrupoComponentes";
			break;
		case 34:
			classeCadastro = 
				"com.fensaro.info.parametrizacoes.CadastroConfComponentes";
			break;
		case 35:
			classeCadastro = 
				"com.fensaro.info.tributos.CadastroPercentuaisImpostos";
			break;
		case 36:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 37:
			classeCadastro = 
				"com.fensaro.info.moeda.CadastroItensHistoricosMoedas";
			break;
		case 38:
			classeCadastro = 
				"com.fensaro.info.situacoes.CadastroSituacaoComponente";
			break;
		case 39:
			classeCadastro = 
				"com.fensaro.info.tributos.CadastroNaturezasOperacao";
			break;
		case 40:
			classeCadastro = 
				"com.fensaro.info.tributos.CadastroLocaisFiscais";
			break;
		case 41:
			classeCadastro = 
				"com.fensaro.info.tributos.CadastroFigurasFiscais";
			break;
		case 42:
				classeCadastro = 
					"com.fensaro.info.tributos.CadastroFigurasFiscais";
			break;
		case 43:
				classeCadastro = 
					"com.fensaro.info.tributos.CadastroFigurasFiscais";
			break;
		case 44:
				classeCadastro = 
					"com.fensaro.info.tributos.CadastroFigurasFiscais";
			break;
		case 45:
			classeCadastro = 
				"com.fensaro.info.consultas.CadastroResumo";
			break;
		case 46:
			classeCadastro = 
				"com.fensaro.info.consultas.CadastroResumo";
			break;
		case 47:
			classeCadastro = 
				"com.fensaro.info.consultas.CadastroResumo";
			break;
		case 48:
			classeCadastro = 
				"com.fensaro.info.consultas.CadastroResumo";
			break;
		case 49:
			classeCadastro = 
				"com.fensaro.info.consultas.CadastroResumo";
			break;
		case 50:
			classeCadastro = 
				"com.fensaro.info.consultas.CadastroResumo";
			break;
		case 51:
			classeCadastro = 
				"com.fensaro.info.mercadologicos.CadastroMercadologico";
			break;
		case 52:
			classeCadastro = 
				"com.fensaro.info.pedido.CadastroPedidoVenda";
			break;
		case 53:
			classeCadastro = 
				"com.fensaro.info.estruturaEmpresa.CadastroLoja";
			break;
		case 54:
			classeCadastro = 
				"com.fensaro.info.opcoesMenu.CadastroOpcaoMenu";
			break;
		case 55:
			classeCadastro = 
				"com.fensaro.info.bancos.CadastroBanco";
			break;
		case 56:
			classeCadastro = 
				"com.fensaro.info.informacoesCredito.CadastroHistoricosGenericos";
			break;
		case 57:
			classeCadastro = 
				"com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes";
			break;
		case 58:
			classeCadastro = 
				"com.fensaro.info.clientes.CadastroClientes";
			break;
		case 59:
			classeCadastro = 
				"com.fensaro.info.informacoesCredito.CadastroRestricoesGenericos";
			break;
		case 60:
			classeCadastro = 
				"com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla";
			break;
		case 61:
			classeCadastro = 
				"com.fensaro.info.sdi.layouts.CadastroLayoutSDI";
			break;
		case 62:
			classeCadastro = 
				"com.fensaro.info.sdi.layouts.CadastroResultadoSDI";
			break;
		case 63:
			classeCadastro = 
				"com.fensaro.info.tiposGerais.CadastroEstadosPDV";
			break;
		case 64:
			classeCadastro = 
				"com.fensaro.info.consultas.CadastroPlanejamentoVendas";
			break;
		case 65:
			classeCadastro = 
				"com.fensaro.info.lotes.CadastroInfoLote";
			break;
		case 66:
			classeCadastro = 
				"com.fensaro.info.estoque.CadastroEstoque";
			break;
		case 67:
			classeCadastro = 
				"com.fensaro.info.administradoras.CadastroAdministradoras";
			break;
		case 69:
			classeCadastro = 
				"com.fensaro.info.pedidos.motivoCancelamento.CadastroMotivoCancelamento";
			break;
		case 82:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 83:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 84:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 85:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 86:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 87:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 88:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 89:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 90:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 91:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 92:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 93:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 94:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 95:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 96:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 97:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 98:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 99:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 116:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 117:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 118:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 119:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 120:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 121:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 122:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 123:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 124:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 125:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 126:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 127:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 128:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 129:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 130:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 131:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 132:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 133:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 134:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 135:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 136:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 137:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 138:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 139:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 140:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 141:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 142:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
	
		// Unknown identifiers end the whole process instead of returning null, so callers never
		// see a null class name. Gaps such as 14, 17, 24, 68 and 70 to 81 are unknown.
		default:	// Invalido
			CSIDebug.println("EXCECAO: Não existe cadastro com este identificador!!!");
			System.exit(0);
	}
	return classeCadastro;
}

/*
 * Obtem o codigo desenvolvido pelo usuario no metodo/construtor
 * correspondente ao parametro assinaturaMetodo.
 */
private String obtemCodigoFonteDoUsuario(String assinaturaMetodo, int indiceCodigo, String tab) {
	// The two marker comments written here are exactly the strings searched for when reading the
	// previous file, so their text must stay identical or user code is lost on the next run.
	String codigoDoUsuario = tab;
	codigoDoUsuario += 
		"// ATENCAO: Os comentarios *user code begin* e *user code end* nao devem ser excluidos!!!\n";	
	codigoDoUsuario += tab;
	codigoDoUsuario += "// user code begin\n";
		
	// Codigo de usuario conforme estava no codigo fonte (P2K) antigo.
	// Este codigo esta entre os comentarios *user code begin* e *user code end*.
	String codigoExtraido = "";
		
	String pacoteMonta = getNomePacoteMonta();

	pacoteMonta = pacoteMonta.replace('.', File.separatorChar) + File.separatorChar;

	// The path is fixed to a \p2k\src tree with backslashes while the package part uses
	// File.separatorChar. Example: package a.b and class M on a system where the separator is /
	// give "\p2k\src\a/b/M.java".
	String nomeArquivoMontaAntigo = 
			"\\p2k\\src\\" + pacoteMonta + getNomeClasseMonta() + ".java";

	try {
		// Le o arquivo anterior.
		FileReader fr = new FileReader(nomeArquivoMontaAntigo);
		BufferedReader br = new BufferedReader(fr);
		String linha = null;
		
		int inicio;
		
		StringBuffer arqAntigo = new StringBuffer();

		while ((linha = br.readLine()) != null) {
			arqAntigo.append(linha + "\n");
		}

		br.close();
		fr.close();

		String strArq = arqAntigo.toString();
					
		// Obtem o metodo.
		inicio = strArq.indexOf(assinaturaMetodo);
			
		// inicio do codigo do metodo/construtor
		strArq = strArq.substring(inicio);
			
		// Limita a pesquisa ao metodo/construtor correspondente ao parametro.
		String comentarioInicio = "// user code begin";
		String comentarioFim    = "// user code end";

		inicio = 
			strArq.indexOf(comentarioInicio);

		strArq = 
			strArq.substring(inicio);
		// Para o segundo trecho de codigo, pula o primeiro comentario de inicio.
		if (indiceCodigo==2) {
			strArq = strArq.substring(comentarioInicio.length());
			inicio = strArq.indexOf(comentarioInicio);
			strArq = 
				strArq.substring(inicio);
		}
		// The extracted text starts right after "// user code begin" and stops at the first "//
		// user code end" after it, so nested or missing end markers change what is kept; a missing
		// end marker throws and yields empty user code.
		codigoExtraido = strArq.substring(
			comentarioInicio.length(),
			strArq.indexOf(comentarioFim));
			
	} catch (FileNotFoundException e) {
	} catch (IOException e) {
		CSIDebug.println(e);
	} catch (StringIndexOutOfBoundsException e) {
	}
		
	// Whitespace-only user code is dropped, so regenerating never accumulates blank lines between
	// the markers.
	if (!codigoExtraido.trim().equals("")) {
		codigoDoUsuario += ("\t" + codigoExtraido.trim() + "\n");
	}
	codigoDoUsuario += tab + "// user code end\n";
		
	return codigoDoUsuario;
}

private String obtemConstanteBanco(int idBanco) {
	String cteBanco = null;
	
	switch (idBanco) {
		case 100:	// Produto
			cteBanco = "IntConstantesLote.BANCO_PRODUTO";
			break;
		case 101:	// Conf. Componentes
			cteBanco = "IntConstantesLote.BANCO_CONF_COMPONENTE";
			break;
		case 102:	// Informacoes de Credito
			cteBanco = "IntConstantesLote.BANCO_INFO_CREDITO";
			break;
		case 103:	// Transacoes
			cteBanco = "IntConstantesLote.BANCO_TRANSACOES";
			break;
		case 105:	// Resumo
			cteBanco = "IntConstantesLote.BANCO_RESUMO";
			break;
		case 106:	// Loja
			cteBanco = "IntConstantesLote.BANCO_LOJA";
			break;
		case 107:	// Operacoes
			cteBanco = "IntConstantesLote.BANCO_OPERACOES";
			break;
		case 109:	// Cliente
			cteBanco = "IntConstantesLote.BANCO_CLIENTES";
			break;
		case 110:	// Administradoras
			cteBanco = "IntConstantesLote.BANCO_ADMINISTRADORAS";
			break;
		case 111:	// Layout SDI
			cteBanco = "IntConstantesLote.BANCO_LAYOUT_SDI";
			break;
		case 112:	// InfoLotes
			cteBanco = "IntConstantesLote.BANCO_INFO_LOTES";
			break;
		case 113:	// Estoque
			cteBanco = "IntConstantesLote.BANCO_ESTOQUE";
			break;
		case 114:	// Pedidos
			cteBanco = "IntConstantesLote.BANCO_PEDIDOS";
			break;
		case 115:	// Numeracao Lotes
			cteBanco = "IntConstantesLote.BANCO_NUMERACAO_LOTES";
			break;

		// An unknown bank identifier terminates the process; only 100 to 103, 105 to 107 and 109
		// to 115 are accepted.
		default:	// Invalido
			CSIDebug.println(
				"Excecao: Não existe banco com este identificador!!!");
			System.exit(0);
	}

	return cteBanco;
}

private String obtemConstanteTransacao(int transacao) {
	String cteTransacao = null;
	
	switch (transacao) {
		case 6:	// Leitura
			cteTransacao = "BancoDeDados.TRANS_LEITURA";
			break;
		case 7:	// Atualizacao
			cteTransacao = "BancoDeDados.TRANS_ATUALIZACAO";
			break;

		// Only identifiers 6 and 7 are valid; anything else terminates the process.
		default:	// Invalido
			CSIDebug.println(
				"EXCECAO: Não existe transação com este identificador!!!");
			System.exit(0);
	}

	return cteTransacao;
}

/*
 * Obtem o nome do pacote a partir do nome completo de uma classe, incluindo
 * os nomes dos pacotes antecedentes.
 */
private String obtemPacote(String nomeClasse) {
	String nomePacote = "";
	// Delimiters are returned as tokens so the dots are kept in the joined package name. Tokens
	// starting with an uppercase letter count as class names and are skipped, which assumes
	// lowercase package names.
	StringTokenizer strTokenizer = new StringTokenizer(nomeClasse, ".", true);

	// Junta os tokens que nao sao nome de classe.
	while(strTokenizer.hasMoreTokens()) {
		String token = strTokenizer.nextToken();

		// Se for nome de classe, entao ignore.
		if(!Character.isUpperCase(token.charAt(0)))
			nomePacote += token;
	}

	// Remove o ultimo ponto '.'
	nomePacote = nomePacote.trim().substring(0, nomePacote.length() - 1);

	return nomePacote;
}

/*
 * Obtem o nome das subclasses descendentes de uma dada classe.
 */
private String[] obtemSubclasses(String nomeClasse) throws ExcecaoArquivoNaoEncontrado {
	// Armazenara a lista de subclasses.
	ArrayList listaSubclasses = new ArrayList();

	// Vetor de subclasses.
	String[] subclasses = null;

	// Guarda os tokens do arquivo de propriedades.
	String tokenClasse = null;
	String tokenSubclasse = null;

	// Le o conteudo do arquivo de configuracao.
	try {

		FileReader fr = new FileReader("tabelaSubclasses.properties");
		BufferedReader br = new BufferedReader(fr);
		String linha;

		// Percorre o arquivo extraindo os tokens.
		while((linha = br.readLine()) != null) {

			// Blank lines and lines starting with // are comments in the properties file.
			if(linha.trim().equals("") || linha.trim().startsWith("//"))
				continue;

			StringTokenizer strToken = new StringTokenizer(linha, ",", false);

			// Only lines with exactly two comma-separated fields, class and subclass, are used;
			// other lines are silently ignored. Every matching line is added, so duplicates appear
			// twice in the result.
			if(strToken.countTokens() == 2) {
				tokenClasse = strToken.nextToken().trim();
				tokenSubclasse = strToken.nextToken().trim();

				if(tokenClasse.equals(nomeClasse)) {
					listaSubclasses.add(tokenSubclasse);
					CSIDebug.println(tokenSubclasse);
				}
			}
        }

		// Fecha o arquivo.
		fr.close();
	}
	catch(FileNotFoundException e) {
		throw new ExcecaoArquivoNaoEncontrado("tabelaSubclasses.properties");
	}
	catch(IOException e) {
		CSIDebug.println(e);
	}

	// Coloca a lista num vetor.
	subclasses = new String[listaSubclasses.size()];
	listaSubclasses.toArray(subclasses);

	return subclasses;
}

/*
 * Obtem o tipo dos elementos de um vetor a partir do nome do atributo e
 * do nome da classe que o contem.
 */
private String obtemTipoElementosDadoVetor(String nomeAtributo, String nomeClasse)
		throws ExcecaoArquivoNaoEncontrado {
	// Guarda os tokens do arquivo de propriedades.
	String tokenAtributo = null;
	String tokenClasse = null;
	String tokenElemento = null;

	// Le o conteudo do arquivo de configuracao.
	try {

		FileReader fr = new FileReader("tabelaElementosVetor.properties");
		BufferedReader br = new BufferedReader(fr);
		String linha;

		// Percorre o arquivo extraindo os tokens.
		while((linha = br.readLine()) != null) {

			if(linha.trim().equals("") || linha.trim().startsWith("//"))
				continue;

			StringTokenizer strToken = new StringTokenizer(linha, ",", false);

			// Lines must have exactly three fields: attribute, class and element type. The first
			// match wins and ends the scan.
			if(strToken.countTokens() == 3) {
				// Obtem os tokens do arquivo de propriedades.
				tokenAtributo = strToken.nextToken().trim();
				tokenClasse = strToken.nextToken().trim();

				if(tokenAtributo.equals(nomeAtributo) && tokenClasse.equals(nomeClasse)) {
					tokenElemento = strToken.nextToken().trim();
					CSIDebug.println(tokenElemento);
					break;
				}
			}
        }

		// Fecha o arquivo.
		fr.close();
	}
	catch(FileNotFoundException e) {
		throw new ExcecaoArquivoNaoEncontrado("tabelaElementosVetor.properties");
	}
	catch(IOException e) {
		CSIDebug.println(e);
	}

	// Verifica se algum campo ainda nao tem o tipo de elemento referenciado.
	if(tokenElemento == null) {
		try {
			throw new ExcecaoArquivoNaoAtualizado("tabelaElementosVetor.properties");
		}
		catch(ExcecaoArquivoNaoAtualizado atualizado) {
			CSIDebug.println("EXCECAO!!! Arquivo nao atualizado: tabelaElementosVetor.properties");
			CSIDebug.println("Atualizar neste arquivo o atributo <" + nomeAtributo +
						 "> da classe <" + nomeClasse + ">");
			System.exit(0);
		}
	}

	return tokenElemento;
}

/*
 * Dado o tipo da variavel (atributo), o metodo retorna o seu valor de inicializacao.
 */
private String obtemValorInicializacao(String tipoVariavel) {
	String inicVariavel = null;
	
	// Only the eight primitive type names get a non-null default; any other text, including arrays
	// and wrapper types, gets "null". The comparison is exact and case-sensitive.
	if(tipoVariavel.equals("boolean"))
		inicVariavel = "false";
	else if(
		tipoVariavel.equals("char") ||
		tipoVariavel.equals("byte") ||
		tipoVariavel.equals("short") || 
		tipoVariavel.equals("int") ||
		tipoVariavel.equals("long") ||
		tipoVariavel.equals("float") ||
		tipoVariavel.equals("double"))
		inicVariavel = "0";
	else
		inicVariavel = "null";
	
	return inicVariavel;
}

/*
 * Reinicia a flag de geracao de codigo de todos os atributos da classe
 * em questao.
 */
private void reiniciaAtributos() {
	RegraAtributo regraAtrib = null;
	
	// Percorre todos os atributos da classe
	if(getRegraClasse().getRegrasAtributos().size() > 0) {
		Iterator it = getRegraClasse().getRegrasAtributos().iterator();

		while(it.hasNext()) {
			regraAtrib = (RegraAtributo)it.next();
			regraAtrib.setCodigoFoiGerado(false);
		}
	}
}

/*
 * Remove o nome do pacote a partir do nome completo de uma classe, incluindo
 * o nome dos pacotes antecedentes.
 */
private String removeNomePacote(String nomeClasse) {
	String nomeClasseSemPacote = "";
	StringTokenizer strTokenizer = new StringTokenizer(nomeClasse, ".", true);

	// A name without dots produces a single token and is returned unchanged, even if it starts
	// with a lowercase letter.
	if (strTokenizer.countTokens() <= 1) {
		nomeClasseSemPacote = nomeClasse;
		return nomeClasseSemPacote;
	} else {
		// Remove tudo o que estah a esquerda e direita do nome da classe.
		while(strTokenizer.hasMoreTokens()) {
			String token = strTokenizer.nextToken();
	
			// Se for nome de classe, adiciona.
			if(Character.isUpperCase(token.charAt(0)))
				nomeClasseSemPacote += token;
		}
	}
	return nomeClasseSemPacote;
}
}

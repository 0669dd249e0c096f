/*
 * Builds a dependency graph between the .java sources under a project directory and answers
 * command-line queries over it. The constructor gives each source file an index and runs the token
 * state machine in encontraDependencias on each file to fill vizinhos with the indices that file
 * references. It then serializes everything to depend.ser, so later runs load the graph from there
 * instead of rescanning. getDependencias and main walk the graph depth-first through
 * encontraTodasDependencias, which writes its results into the shared fields depend, origem and
 * profundidade; these must be reset and seeded with the root before each walk.
 */
package com.fensaro.scm.admin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public class IdentificaDependencias implements TokenConstants, Serializable {
	/**
	 * Package name mapped to a Vector of simple class names; files directly under the project
	 * directory go under the empty package name.
	 */
	private Hashtable pacotes;
	/**
	 * Dotted class name mapped to its Integer index into nomeClasses and vizinhos.
	 */
	private Hashtable indices;
	/**
	 * vizinhos[i] holds the indices of the classes found in class i, each at most once, in the
	 * order they were found.
	 */
	private int vizinhos[][];
	private String nomeClasses[];
	private static final String cache = "depend.ser";
	/**
	 * depend, origem and profundidade are parallel: element k is a visited class, the index it was
	 * reached from, and its depth from the root.
	 */
	private Vector depend;
	private Vector origem;
	private Vector profundidade;	
	/**
	 * The cache path is relative to the working directory. When depend.ser exists, dirProjeto is
	 * ignored and every field comes from the cache, so the graph does not change until the cache
	 * is removed, for example with /clearcache.
	 */
	public IdentificaDependencias(String dirProjeto) throws Exception {
		File fCache = new File(cache);
		if(!fCache.exists()) {
			indices = new Hashtable();
			// The trailing separator makes tamDirProjeto cut the prefix exactly, e.g. "/src/" +
			// "com/fensaro/A.java" gives "com.fensaro.A.java".
			// The files' absolute paths are cut by its length, so it is taken absolute too.
			dirProjeto = new File(dirProjeto).getAbsolutePath();
			if(dirProjeto.charAt(dirProjeto.length()-1) != File.separatorChar)
				dirProjeto = dirProjeto+File.separatorChar;
			int tamDirProjeto = dirProjeto.length();
			FileIterator fi = new FileIterator(dirProjeto);
			pacotes = new Hashtable();
			Vector v = new Vector();
			Vector arquivos = new Vector();
			int indice = 0;
			while(fi.hasMoreElements()) {
				File f = (File) fi.nextElement();
				String path = f.getAbsolutePath();
				String classe = path.substring(tamDirProjeto).replace(
							File.separatorChar, '.');
				// Only .java files get an index. Indices run densely from 0 in iteration order,
				// and v and arquivos keep the same positions, so a position is also the class
				// index.
				if(classe.endsWith(".java")) {
					classe = classe.substring(0,classe.length()-5);
					indices.put(classe, new Integer(indice));
					v.addElement(classe);
					arquivos.addElement(f);
					// For "com.fensaro.scm.A", pacote is "com.fensaro.scm" and nomeClasse is "A";
					// for "A" the package is "".
					int pos =
						classe.lastIndexOf('.');
					String pacote = "";
					String nomeClasse;
					if(pos == -1)
						nomeClasse = classe;
					else {
						pacote = classe.substring(0, pos);
						nomeClasse = classe.substring(pos+1);
					}
					Object o = pacotes.get(pacote);
					if(o == null) {
						o = new Vector();
						pacotes.put(pacote, o);
					}
					((Vector)o).addElement(nomeClasse);
					indice++;
				}
			}
			// Built only after every file is indexed, because scanning one file looks up other
			// classes by name.
			vizinhos = new int[indice][];
			nomeClasses = new String[indice];
			for(int i=0;i<indice;i++)
				nomeClasses[i] = (String) v.elementAt(i);
			for(indice=0;indice<arquivos.size();indice++) {
				File f = (File) arquivos.elementAt(indice);
				// Prints progress before files 0, 100, 200 and so on.
				if(indice%100 == 0)
					System.err.println("Analisadas as dependencias de "+indice+" classes.");
				// An IOException here, including an unknown wildcard package, leaves the
				// constructor before the cache is written.
				encontraDependencias(f, indice);
			}
			try {
				// The write order must match the read order below. depend, origem and profundidade
				// are not assigned during construction, so null is stored for them.
				FileOutputStream fos = new FileOutputStream(fCache);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(pacotes);
				oos.writeObject(indices);
				oos.writeObject(vizinhos);
				oos.writeObject(nomeClasses);
				oos.writeObject(depend);
				oos.writeObject(origem);
				oos.writeObject(profundidade);
				oos.close();
				fos.close();
			} catch(Exception e) {
				// Removing a partly written file makes the next run rebuild the graph instead of
				// reading a truncated stream.
				try { fCache.delete(); } catch(Exception e1) {}
			}
		} else {
			System.err.println("Lendo informacoes da cache!");
			FileInputStream fis = new FileInputStream(fCache);
			ObjectInputStream ois = new ObjectInputStream(fis); 
			pacotes = (Hashtable) ois.readObject();
			indices = (Hashtable) ois.readObject();
			vizinhos = (int[][]) ois.readObject();
			nomeClasses = (String[]) ois.readObject();
			depend = (Vector) ois.readObject(); 
			origem = (Vector) ois.readObject(); 
			profundidade = (Vector) ois.readObject();
			ois.close();
			fis.close();
			System.err.println("Lido.");
		}
	}
	/** estados:
	    0 - inicial
	    1 - package
	    2 - import
	    3 - classe normal
	    4 - final
	    5 - javadoc
	    6 - fully qualified
	    */
	private void encontraDependencias(File f, int indice) throws IOException {
		// Each pass of the loop handles the current token according to estado, and the loop stops
		// once a state sets 4. Resolved indices gather in dependencias without duplicates and are
		// copied to vizinhos[indice] at the end.
		Scanner scanner = new Scanner(f.getAbsolutePath());
		Vector dependencias = new Vector();
		Token token = scanner.nextToken();
		String packageName = "";
		Vector classesDoPacote = null;
		StringBuffer nomeFullyQualified = null;
		int estado = 0;
		int bracketCount = 0;
		while(estado != 4) {
			switch(estado) {
			case 0:
				switch(token.getTokenType()) {
					case 17: // import
						estado = 2;
						break;
					case 6: // fim do arquivo
						estado = 4;
						break;
					case 23: // package
						estado = 1;
						break;
					case 2: // inicio do corpo da classe
						bracketCount = 1;
						estado = 3;
						break;
					case 11: // javadoc
						estado = 5;
						break;
				}
				// Token types not listed are skipped in state 0. The keyword token is consumed
				// here, so states 1 and 2 start at the token after it.
				token = scanner.nextToken();
				break;
			case 1:
				if(token.getTokenType() == 6) {
					estado = 4;
					break;
				}
				token = skipWhitespace(scanner,token);
				StringBuffer sb = new StringBuffer();
				while(token.getTokenType() == 4 ||
						token.getTokenType() == 18) {
					sb.append(token.getLexeme());
					token = scanner.nextToken();
				}
				// After the loop, the current token is the first one not of type 4 or 18.
				token = scanner.nextToken(); // dispensa o ponto-e-virgula;
				packageName = sb.toString();
				// Null when the package has no scanned files; same-package simple names are then
				// never resolved for this file.
				classesDoPacote = (Vector)
					pacotes.get(packageName);
				estado = 0;
				break;
			case 2:
				if(token.getTokenType() == 6) {
					estado = 4;
					break;
				}
				token = skipWhitespace(scanner, token);
				sb = new StringBuffer();
				while(token.getTokenType() == 4 ||
					token.getTokenType() == 18 ||
					token.getTokenType() == 19) {
					sb.append(token.getLexeme());
					token = scanner.nextToken();
				}
				token = scanner.nextToken(); // dispensa o ;
				estado = 0;
				String importStatement = sb.toString();
				// Only imports under com.fensaro. are resolved; other libraries never enter the graph.
				if(importStatement.startsWith("com.fensaro.")) {
					if(importStatement.charAt(importStatement.length()-1) == '*') {
						// Strips ".*", e.g. "com.fensaro.scm.*" becomes "com.fensaro.scm", the key used in
						// pacotes.
						importStatement = importStatement.substring(0, importStatement.length()-2);
						// A wildcard import of a com.fensaro package with no scanned files throws,
						// which aborts the whole analysis.
						Vector v = (Vector) pacotes.get(importStatement);
						if(v == null)
							throw new IOException("Pacote invalido: "+importStatement);
						else
							for(int i=0;i<v.size();i++) {
								String nome = (String) v.elementAt(i);
								// For example, "com.fensaro.scm" holding A and B adds the indices
								// of com.fensaro.scm.A and com.fensaro.scm.B.
								Integer in = getIndice(importStatement+'.'+nome);
								if(in != null && !dependencias.contains(in))
									dependencias.addElement(in);
							}
					} else {
						Integer in = getIndice(importStatement);
						if(in != null && !dependencias.contains(in))
							dependencias.addElement(in);
					}
				} 
				token = scanner.nextToken();
				break;
			case 3:
				switch(token.getTokenType()) {
				case 2:
					bracketCount++;
					break;
				case 3:
					bracketCount--;
					// The count reaching zero ends the whole scan, so tokens after this closing
					// brace are not examined.
					if(bracketCount == 0)
						estado = 4;
					break;
				case 6:
					estado = 4;
					break;
				case 4: {
					String nomeClasse = token.getLexeme();
					// Inside the body only simple names of the file's own package are matched by
					// lexeme; other classes come in through imports, state 5 or inline com.fensaro
					// names.
					if(classesDoPacote != null) {
						if(classesDoPacote.contains(nomeClasse)) {
							nomeClasse = packageName+'.'+nomeClasse;
							Integer in = getIndice(nomeClasse);
							if(in != null && !dependencias.contains(in))
								dependencias.addElement(in);
						}
					}
					// Detects the start of a com.fensaro.… name written inline: the scanner looks back
					// past the dot for "com" before switching to state 6.
					if(nomeClasse.equals("fensaro")) {
						Token antes =
							scanner.getLastNonWhiteSpaceToken();
						if(antes.getLexeme().equals(".")) {
							antes =
							scanner.getBeforeLastNonWhiteSpaceToken();
							if(antes.getLexeme().equals("com")) {
								nomeFullyQualified = new StringBuffer("com.fensaro");
								estado = 6; // nome completamente qualificado
							}
						}
					}
					break;
				}
				default:break;
				}
				token = scanner.nextToken();
				break;
			case 5:
				// Entered from a type-11 token at top level. Every run of type-4 and type-18
				// tokens up to the next type-2 token is treated as a candidate class name.
				while(token.getTokenType() != 2) {
					if(token.getTokenType() == 6) {
						estado = 4;
						break;
					}
					token = skipWhitespace(scanner, token);
					if(token.getTokenType() == 11) {
						token = scanner.nextToken();
						continue;
					}
					sb = new StringBuffer();
					while(token.getTokenType() == 4 ||
						token.getTokenType() == 18) {
						sb.append(token.getLexeme());
						token = scanner.nextToken();
					}
					if(token.getTokenType() == 14)
						token = scanner.nextToken();
					String nomeClasse = sb.toString();
					// An empty run adds nothing.
					if(nomeClasse.length() == 0)
						continue;
					// A name without a dot is resolved only within the file's own package; a
					// dotted name is looked up exactly as written.
					if(nomeClasse.indexOf('.') == -1) {
						if(classesDoPacote != null) {
							if(classesDoPacote.contains(nomeClasse)) {
								nomeClasse = packageName+'.'+nomeClasse;
								Integer in = getIndice(nomeClasse);
								if(in != null && !dependencias.contains(in))
									dependencias.addElement(in);
							}
						}
					} else {
						Integer in = getIndice(nomeClasse);
						if(in != null && !dependencias.contains(in))
							dependencias.addElement(in);
					}
				}
				// Scanning continues in state 3, starting from the current type-2 token.
				bracketCount = 1;
				estado = 3;
				break;
			case 6: // fully qualified
				// Trace: for "com.fensaro.scm.Foo x", the buffer starts as "com.fensaro", the
				// tokens after "fensaro" append ".scm.Foo", and the next token, when not of type
				// 2, 3, 4, 6 or 18, triggers the lookup of "com.fensaro.scm.Foo".
				Integer in;
				String nomeClasse;
				switch(token.getTokenType()) {
				case 6:
					estado = 4;
					break;
				case 4:
				case 18:
					nomeFullyQualified.append(token.getLexeme());
					break;
				case 2:
					estado = 3;
					bracketCount++;
					nomeClasse = nomeFullyQualified.toString();
					in = getIndice(nomeClasse);
					if(in != null && !dependencias.contains(in))
						dependencias.addElement(in);
					break;
				case 3:
					bracketCount--;
					if(bracketCount == 0)
						estado = 4;
					else {
						estado = 3;
						nomeClasse = nomeFullyQualified.toString();
						in = getIndice(nomeClasse);
						if(in != null && !dependencias.contains(in))
							dependencias.addElement(in);
					}
					break;
				// The token that ends the name is consumed here and is not handled again in state
				// 3.
				default:
					nomeClasse = nomeFullyQualified.toString();
					in = getIndice(nomeClasse);
					if(in != null && !dependencias.contains(in))
						dependencias.addElement(in);
					estado = 3;
					break;
				}
				token = scanner.nextToken();
				break;
			}	
		}
		vizinhos[indice] = new int[dependencias.size()];
		for(int i=0;i<dependencias.size();i++)
			vizinhos[indice][i] = ((Integer)dependencias.elementAt(i)).intValue();
	}
	/**
	 * Depth-first walk that uses depend as its visited set. Each neighbour is recorded with its
	 * parent and depth before the recursion, so a class appears only where it is first reached and
	 * cycles end.
	 */
	private void encontraTodasDependencias(Integer indice, int nivel) {
		if(indice == null) return;
		int aux[] = vizinhos[indice.intValue()];
		for(int i=0;i<aux.length;i++) {
			Integer viz = new Integer(aux[i]);
			if(!depend.contains(viz)) {
				depend.addElement(viz);
				origem.addElement(indice);
				profundidade.addElement(new Integer(nivel));
				encontraTodasDependencias(viz, nivel+1);
			}
		}
	}
	/**
	 * Returns a header line followed by class names in depth-first preorder, with the root first.
	 * For an unknown class, indice is null: it is stored, the walk returns at once, and the null
	 * check below leaves only the header.
	 */
	public Vector getDependencias(String classeOrigem) throws Exception {
		Integer indice = (Integer) indices.get(classeOrigem);
		depend = new Vector();
		origem = new Vector();
		profundidade = new Vector();
		depend.addElement(indice);
		origem.addElement(indice);
		profundidade.addElement(new Integer(0));		
		encontraTodasDependencias(indice, 1);
		Vector saida = new Vector();
		saida.addElement("Arvore de dependencia de "+classeOrigem);
		for(int i=0;i<depend.size();i++) {
			StringBuffer sb = new StringBuffer();
			if(depend.elementAt(i) != null) {
				int ind = ((Integer)depend.elementAt(i)).intValue();
				String nomeClasse = nomeClasses[ind];
				int p = ((Integer) profundidade.elementAt(i)).intValue();
				sb.append(nomeClasse);
				saida.addElement(sb.toString());
			}
		}
		return saida;
	}
	/**
	 * Null for names that were never indexed; every caller checks for it.
	 */
	private Integer getIndice(String nomeClasse) {
		return (Integer) indices.get(nomeClasse);
	}
	/**
	 * With one argument it lists each class's direct dependencies; with two, the dependency tree
	 * of args[1]; with three, a path from args[1] to args[2].
	 */
	public static void main(String args[]) {
		if(args.length == 0) {
			System.out.println("Uso java p2k.admin.IdentificaDependencias <dir projeto> <classe1> <classe2>");
			System.out.println("ou ainda java p2k.admin.IdentificaDependencias /clearcache");
			System.out.println("   para limpar a cache de dependencias.");
			System.exit(0);
		}
		if(args[0].equalsIgnoreCase("/clearcache")) {
			File f = new File(cache);
			if(f.exists()) {
				if(f.delete())
					System.out.println("Cache de dependencias removida com sucesso.");
				else System.out.println("Cache de dependencias nao pode ser removida.");
			} else
				System.out.println("Cache de dependencias nao existe!");
			System.exit(0);
		}
		String dirProjeto = args[0];
		try {
			IdentificaDependencias dep = new IdentificaDependencias(dirProjeto);
			if(args.length == 1) {
				for(int i=0;i<dep.vizinhos.length;i++) {
					System.out.println("Dependencias de "+dep.nomeClasses[i]);
					for(int j=0;j<dep.vizinhos[i].length;j++) {
						System.out.print("  "); // indento
						System.out.println(dep.nomeClasses[dep.vizinhos[i][j]]);
					}
				}		
				return;
			}
			String classeOrigem = args[1];
			Integer indice = (Integer) dep.indices.get(classeOrigem);
			if(indice == null) {
				System.out.println("Classe "+classeOrigem+" nao existe.");
				System.exit(0);
			}
			dep.depend = new Vector();
			dep.origem = new Vector();
			dep.profundidade = new Vector();
			dep.depend.addElement(indice);
			dep.origem.addElement(indice);
			dep.profundidade.addElement(new Integer(0));		
			dep.encontraTodasDependencias(indice, 1);
			if(args.length == 2) {
				System.out.println("Arvore de dependencia de "+classeOrigem);
				for(int i=0;i<dep.depend.size();i++) {
					int ind = ((Integer)dep.depend.elementAt(i)).intValue();
					String nomeClasse = dep.nomeClasses[ind];
					int p = ((Integer) dep.profundidade.elementAt(i)).intValue();
					System.out.println(nomeClasse);
				}		
				return;
			}
			String classeDestino = args[2];
			Integer indiceDest =
				(Integer) dep.indices.get(classeDestino);
			if(indiceDest == null) {
				System.out.println("Classe "+classeDestino+" nao existe.");
				System.exit(0);
			}
			// The path is rebuilt through origem. For A→B→C, depend is [A,B,C] and origem is
			// [A,A,B], so from C the stack becomes C, B, A, and the loop stops at the root.
			if(dep.depend.contains(indiceDest)) {
				Stack pilha = new Stack();
				pilha.push(indiceDest);
				do {
					int i = dep.depend.indexOf(indiceDest);
					indiceDest = (Integer) dep.origem.elementAt(i);
					pilha.push(indiceDest);
				} while(!indiceDest.equals(indice));
				System.out.println("Caminho de "+classeOrigem+" a "+classeDestino+":");
				int ident = 0;
				// Popping reverses the stack, so the root prints first and each step is indented
				// two more spaces.
				while(!pilha.empty()) {
					Integer elem = (Integer) pilha.pop();
					String nomeClasse = dep.nomeClasses[elem.intValue()];
					for(int j=ident;j>0;j--)
						System.out.print("  ");
					System.out.println(nomeClasse);
					ident++;
				}		
			} else {
				System.out.println("Classe "+classeOrigem+" nao depende de "+classeDestino);
			}
		} catch(Exception ex) {
			System.out.println("Erro: "+ex);
			ex.printStackTrace();
		}
	}
	/**
	 * Returns the first token from atual onward whose type is neither 5 nor 1; if atual already
	 * qualifies, it is returned unchanged.
	 */
	private Token skipWhitespace(Scanner scanner, Token atual) throws IOException {
		Token result = atual;
		while(result.getTokenType() == 5 ||
			  result.getTokenType() == 1)
			result = scanner.nextToken();
		return result;
	}
}

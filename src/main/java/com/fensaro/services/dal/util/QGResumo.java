package com.fensaro.services.dal.util;

import com.fensaro.info.consultas.ResumoConsistencia;
import com.odi.Database;
import com.odi.DatabaseRootEnumeration;
import com.odi.ObjectStore;
import com.odi.Session;
import com.odi.Transaction;
import com.odi.util.IndexDescriptor;
import com.odi.util.IndexDescriptorSet;
import com.odi.util.OSAbstractSet;
import com.odi.util.OSTreeMap;
import com.odi.util.OSTreeMapString;
import com.odi.util.OSTreeSet;
import com.odi.util.OSVector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * QGResumo - Utilitario para exportacao e importacao de uma base PSE
 */
public class QGResumo implements Serializable  {
	
	public static final String XML = "XML";
	public static final String DAT = "DAT";
	
	//Classe que representa uma estrutura de indices de uma coleção
	class EstruturaIndice implements Serializable {
		
		/**
		 * Stores the Class object itself, so importing needs the element class on the classpath at
		 * read time, not only at export.
		 */
		private Class elementType;
		private String path;
		private boolean ordered;
		private boolean duplicates;
		
		/**
		 * One entry per index found on an OSTreeSet root; import replays these with addIndex
		 * before adding any elements.
		 */
		public EstruturaIndice(Class elementType, String path, boolean ordered, boolean duplicates) {
			this.elementType = elementType;
			this.path = path;
			this.ordered = ordered;
			this.duplicates = duplicates;
		}
		
		public Class getElementType() {
			return this.elementType;
		}
		
		public String getPath() {
			return this.path;
		}
		
		public boolean isOrdered() {
			return this.ordered;	
		}

		public boolean getDuplicates() {
			return this.duplicates;	
		}
		
	}
	
	//Classe que representa uma root tratada como objeto simples para facilitar a exportação
	class RootClasse implements Serializable {
		
		private String nomeRoot;
		private Object objetoRoot;
		
		/**
		 * Used for any root that is not an OSVector, OSTreeSet or OSTreeMapString; the whole
		 * object graph is written as is.
		 */
		public RootClasse(String nome, Object objeto) {
			this.nomeRoot = nome;
			this.objetoRoot = objeto;
		}
		
		public String getNomeRoot() {
			return this.nomeRoot;
		}
		
		public Object getObjetoRoot() {
			return this.objetoRoot;
		}
		
	}
	
	//Classe que representa uma root do tipo coleção e seus dados para facilitar a exportação
	class RootSerializado implements Serializable {
		
		private String nomeRoot;
		//Tipo da coleção
		private String tipoRoot;
		//Tipo suportados
		//OSVector
		//OSTreeSet
		//OSTreeMapString
		private Vector elementos;
		//Mapa utilizado para a deserialização de OSTreeMapString
		private HashMap mapa;
		//Vetor de índices utilizado para a deserialização de OSTreeSet
		private EstruturaIndice[] indicesRoot;
		
		/**
		 * tipoRoot is the runtime class name, and import compares it with exact strings, so a
		 * subclass of a supported collection is reported as unprocessable on import.
		 */
		public RootSerializado(String nome, String tipo) {
			this.elementos = new Vector();
			this.mapa = new HashMap();
			this.nomeRoot = nome;
			this.tipoRoot = tipo;
		}
		
		public String getNomeRoot() {
			return this.nomeRoot;
		}

		public String getTipoRoot() {
			return this.tipoRoot;
		}
		
		public Vector getElementos() {
			return this.elementos;
		}
		
		public HashMap getMapa() {
			return this.mapa;
		}
		
		//OSTreeSet vai receber os índices
		public EstruturaIndice[] getIndices() {
			return this.indicesRoot;
		}
		
		public void setIndices(EstruturaIndice[] indices) {
			this.indicesRoot = indices;
		}
		
	}
	
	public static void main(String[] args) {
		
		QGResumo exportador = new QGResumo();
		
		// Exactly four arguments are required; any other count only prints the usage text.
		if(args.length == 4) {
			
			String formato = args[1];
			String nomeBasePSE = args[2];
			String nomeArquivo = args[3];
			
			//Verifica se foi explicitada extensao apropriada
			if(!nomeBasePSE.toUpperCase().endsWith(".ODB")) {
				System.out.println(new StringBuffer().append("Especifique a extensao (.ODB) no nome da base em:").append(nomeBasePSE).toString());
			}
			//Formato diferente de DAT
			else if(!formato.equalsIgnoreCase(QGResumo.DAT)) {
				//erro
				System.out.println(new StringBuffer().append("Formato invalido:").append(formato).toString());
			}
			//Opção de exportação
			else if(args[0].equalsIgnoreCase("exporta")) {

				File fileBase = new File(nomeBasePSE);
				File fileArquivoSaida = new File(nomeArquivo);

				//Verificar se base existe
				if(!fileBase.exists()) {
					//base nao existe
					System.out.println(new StringBuffer().append("Base nao existe:").append(nomeBasePSE).toString());
				}
				//Verificar se arquivo de saída existe
				else if(fileArquivoSaida.exists()) {
					//arquivo de saida ja existe
					System.out.println(new StringBuffer().append("Arquivo de saida ja existe:").append(nomeArquivo).toString());
				}
				//Realizar exportação
				else {
					long inicio = System.currentTimeMillis();
					// Export runs only when the base exists and the output file does not, so an
					// existing dump is never overwritten.
					exportador.exporta(formato, nomeBasePSE, nomeArquivo);
					long fim = System.currentTimeMillis();
					System.out.println(new StringBuffer().append("Tempo gasto:").append((fim - inicio)/1000).append(" segundo(s)").toString());
					// This is the heap currently reserved by the JVM, in whole megabytes, not the
					// memory this run used; 52428800 bytes prints 50Mb.
					System.out.println(new StringBuffer().append("Memoria usada:").append(Runtime.getRuntime().totalMemory()/1048576).append("Mb").toString());
				}
			}
			//Opção de importação
			else if(args[0].equalsIgnoreCase("importa")) {

				File fileBase = new File(nomeBasePSE);
				File fileArquivoEntrada = new File(nomeArquivo);

				//Verificar se base existe
				if(fileBase.exists()) {
					//base ja existe
					System.out.println(new StringBuffer().append("Base ja existe:").append(nomeBasePSE).toString());
				}
				//Verificar se arquivo de entrada existe
				else if(!fileArquivoEntrada.exists()) {
					//arquivo de entrada nao existe
					System.out.println(new StringBuffer().append("Arquivo de entrada nao existe:").append(nomeArquivo).toString());
				}
				else {
					long inicio = System.currentTimeMillis();
					exportador.importa(formato, nomeBasePSE, nomeArquivo);
					long fim = System.currentTimeMillis();
					System.out.println(new StringBuffer().append("Tempo gasto:").append((fim - inicio)/1000).append(" segundo(s)").toString());
					System.out.println(new StringBuffer().append("Memoria usada:").append(Runtime.getRuntime().totalMemory()/1048576).append("Mb").toString());
				}
				
			}
			else {
				//parametro invalido 
				System.out.println(new StringBuffer().append("Parametro invalido:").append(args[0]).toString());
			}
			
		}
		//Execução inválida
		else {
			//imprime informação sobre execução
			System.out.println("QGResumo - Utilitario para exportacao de uma base de dados PSEPro");
			System.out.println("");
			System.out.println("Sintaxe:");
			System.out.println("");
			System.out.println("QGResumo <exporta/importa> <formato> <base> <arquivo>");
			System.out.println("<exporta/importa> - exporta para realizar operacao de exportacao");
			System.out.println("                    ou importa para realizar operacao de importacao");
			System.out.println("<formato>         - o formato do arquivo a ser exportado (apenas DAT e' suportado)");
			System.out.println("<base>            - caminho para a base PSE (com diretorio e extensão)");
			System.out.println("<banco>           - nome do arquivo a ser exportado ou importado");
		}
		
	}
	
	/**
	 * The whole database is loaded into memory before anything is written, so the heap must hold
	 * every root at once.
	 */
	public void exporta(String formato, String nomeBasePSE, String nomeArquivoSaida) {
				
		Database banco = null;
		DatabaseRootEnumeration roots;
		String nome;
		Object root;
		Vector vetorRoots = new Vector();
		Transaction trn;
		
		// The global session must exist before Database.open; it is ended only at the end of this
		// method.
		Session.createGlobal("",null);
			
			//Remove extensão e criar outra para base de dados temporária (.odx)
			File diretorioODX = new File(new StringBuffer().append(nomeBasePSE.substring(0,nomeBasePSE.lastIndexOf("."))).append(".ODX").toString());
			
			//Se existir apaga base ODX
			diretorioODX.delete();
		
			//Abre banco
			banco = Database.open(nomeBasePSE, 7);
				
			//Iniciar transação
			trn = Transaction.begin(6);
			
			//Obter enumeration de roots do banco
			roots = banco.getRoots();
								
			//Percorrer roots
			while(roots.hasMoreElements()) {

				//Obter nome da root
				nome = roots.nextName();
					
				//Obter a root através do nome
				root = banco.getRoot(nome);
			
				//Verificar se root é conjunto OSVector		
				if(root instanceof OSVector) {
					
					RootSerializado rootSerializado = new RootSerializado(nome, root.getClass().getName());
					
					//Realiza deepfetch de todos os elementos
					Iterator iterator = ((OSVector)root).iterator();
					Object objeto;
					while(iterator.hasNext()) {
						
						objeto = iterator.next();
						// deepFetch loads the full object graph so it can still be serialized
						// after the transaction commits.
						ObjectStore.deepFetch(objeto);
						rootSerializado.getElementos().add(objeto);
						
					}
					
					vetorRoots.add(rootSerializado);
					
				}
				//Verificar se root é conjunto OSTreeSet		
				else if(root instanceof OSTreeSet) {
					
					RootSerializado rootSerializado = new RootSerializado(nome, root.getClass().getName());
					
					//Realiza deepfetch de todos os elementos
					Iterator iterator = ((OSTreeSet)root).iterator();
					Object objeto;
					while(iterator.hasNext()) {
						
						objeto = iterator.next();
						ObjectStore.deepFetch(objeto);
						rootSerializado.getElementos().add(objeto);
						
					}

					//Criar estruturas de índice na root serializada a ser preenchida durante a exportação
					IndexDescriptorSet indices = ((OSTreeSet)root).getIndexes();
					// Indexes are recorded only for OSTreeSet roots; OSVector and map roots carry
					// none.
					if(indices != null) {
						
						// Array size comes from indices.size(), and contador fills it in iteration
						// order, so both must agree.
						EstruturaIndice[] estruturaIndices = new EstruturaIndice[indices.size()];
						
						int contador = 0;
						Iterator iteratorIndice = indices.iterator();
						IndexDescriptor indice;
						while(iteratorIndice.hasNext()) {
						
							//Percorre todos os índices e cria estrutura básica para realizar criação na importação
							indice = (IndexDescriptor)iteratorIndice.next();
							estruturaIndices[contador] = new EstruturaIndice(indice.elementClass(), indice.pathString(), indice.ordered(), indice.duplicates());
							contador++;
							
						}
						
						//Configura a estrutura de índices
						rootSerializado.setIndices(estruturaIndices);
						
					}
					
					vetorRoots.add(rootSerializado);
					
				}
				//Verificar se root é mapa OSTreeMapString		
				else if(root instanceof OSTreeMapString) {
					
					RootSerializado rootSerializado = new RootSerializado(nome, root.getClass().getName());
					
					//Realiza deepfetch de todos os objetos
					Iterator iterator = ((OSTreeMapString)root).values().iterator();
					Iterator iteratorKeys = ((OSTreeMapString)root).keySet().iterator();
					Object objeto;
					Object chave;
					boolean pula = false;
					// Values and keys are walked in step, assuming both iterators return entries
					// in the same key order; the loop stops when either runs out.
					while(iterator.hasNext() && iteratorKeys.hasNext()) {

						//Verifica se é o container de resumos de consistência
						if(nome.equals("resumosConsistencia") && pula) {
							//Pula um resumo extra para tentar pular resumo de chave nula
							objeto = iterator.next();
							chave = iteratorKeys.next();
						}
						
						objeto = iterator.next();
						
						//Verifica se é o container de resumos de consistência
						if(nome.equals("resumosConsistencia")) {
							
							ResumoConsistencia resumo = (ResumoConsistencia)objeto;
							//70014200108302 - causa o problema de chave nula  
							if(resumo.getChaveString().equals("70014200108302")) {
								//Ignora resumo nulo
								pula = true;
							}
							
						}
						
						chave = iteratorKeys.next();
						
						ObjectStore.deepFetch(objeto);
						ObjectStore.deepFetch(chave);
						// Keys go into a HashMap, so order is lost; import rebuilds the order
						// through the OSTreeMapString itself.
						rootSerializado.getMapa().put(chave, objeto);
						
					}
					
					vetorRoots.add(rootSerializado);
					
				}
				else {
					
					//Trata root como objeto e executa o deepfetch
					ObjectStore.deepFetch(root);
						
					//Coloca root em RootClasse
					RootClasse rootClasse = new RootClasse(nome, root);	
						
					//Adiciona a root no objeto para ser exportado
					vetorRoots.add(rootClasse);
					
				}
			
			}
		
			//Executa commit da transacao
			trn.commit(5);
			
			//Salva toda as roots em formato serializado
			try
			{
				FileOutputStream file = new FileOutputStream(nomeArquivoSaida);
				
				ObjectOutputStream output = new ObjectOutputStream(file);
				
				// A single writeObject writes the whole Vector, so import must read it back with a
				// single readObject cast to Vector.
				output.writeObject(vetorRoots);
				
				output.flush();
				
				file.close();
			}
			catch(Exception e)
			{
				// A write failure is only printed; the database is still closed and the session
				// still ended.
				e.printStackTrace();
			}
			
			//Fecha banco
			banco.close();
			
			//Finaliza sessao
			Session.getGlobal();
			Session.leave();
			Session.getGlobal().terminate();
		
	}
	
	public void importa(String formato, String nomeBasePSE, String nomeArquivoEntrada) {

		Database banco;
		Transaction trn;
		DatabaseRootEnumeration roots;
		Vector vetorRoots;	
			
		//Primeiramente vamos buscar nosso vetor de roots
		try
		{
			//Para ler este vetor vamos fazer uso da classe ObjectInputStream
			FileInputStream file = new FileInputStream(nomeArquivoEntrada);
			
			ObjectInputStream input = new ObjectInputStream(file);
			
			// Any read or cast failure returns here before a session or database exists, so no
			// base file is created.
			vetorRoots = (Vector)input.readObject();
			
			file.close();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return;
		}		

		Session.createGlobal("",null);

		//Cria a base no diretório dado	
		banco = Database.create(nomeBasePSE, 438);
		
		//Iniciar transação
		trn = Transaction.begin(7);
		
		// The roots enumeration is not read afterwards.
		roots = banco.getRoots();
		
		for(int i = 0; i < vetorRoots.size(); i++)
		{
			Object root = vetorRoots.elementAt(i);
			if(root instanceof RootClasse)
			{
				RootClasse rootClasse = (RootClasse)root;
				banco.createRoot(rootClasse.getNomeRoot(), rootClasse.getObjetoRoot());				
			}
			else if(root instanceof RootSerializado)
			{
				
				RootSerializado rootSerializado = (RootSerializado)root;
				
				if(rootSerializado.getTipoRoot().equals("com.odi.util.OSVector")) {
					
					OSVector vetorOS = new OSVector();
					vetorOS.addAll(rootSerializado.getElementos());
					banco.createRoot(rootSerializado.getNomeRoot(), vetorOS);
					
				}
				else if(rootSerializado.getTipoRoot().equals("com.odi.util.OSTreeMapString")) {

					OSTreeMapString mapaOS = new OSTreeMapString(banco);
					((OSTreeMap)mapaOS).putAll(rootSerializado.getMapa());
					banco.createRoot(rootSerializado.getNomeRoot(), mapaOS);
					
				}
				else if(rootSerializado.getTipoRoot().equals("com.odi.util.OSTreeSet")) {
					
					OSTreeSet conjuntoOS = new OSTreeSet(banco);
					
					//Cria os índices se houver
					if(rootSerializado.getIndices() != null) {
						for(int cont = 0; cont < rootSerializado.getIndices().length; cont++) {
							conjuntoOS.addIndex(rootSerializado.getIndices()[cont].getElementType(), rootSerializado.getIndices()[cont].getPath(), rootSerializado.getIndices()[cont].isOrdered(), rootSerializado.getIndices()[cont].getDuplicates());
						}
					}
					
					//Processa elementos populando conjunto em questão com os dados serializados - possíveis conflitos de chave com índices???
					((OSAbstractSet)conjuntoOS).addAll(rootSerializado.getElementos());
					banco.createRoot(rootSerializado.getNomeRoot(), conjuntoOS);
					
				}
				else {
					
					System.out.println(new StringBuffer().append("Root=").append(rootSerializado.getNomeRoot()).append(" com tipo=").append(rootSerializado.getTipoRoot()).append(" nao pode ser processado!!!!!!!!!!").toString());
					
				}
				
			}
		}
		
		//Salva todas as roots da base
		trn.commit();
		
		//Fecha banco
		banco.close();
		
		//Finaliza sessao
		Session.getGlobal();
		Session.leave();
		Session.getGlobal().terminate();
		
	}
	
}

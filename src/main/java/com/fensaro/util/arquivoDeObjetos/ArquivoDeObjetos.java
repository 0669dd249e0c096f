package com.fensaro.util.arquivoDeObjetos;

import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Vector;

/**
 * Fixed-size 32 KB file mirrored fully in memory: objects packed from offset 0 upward, directory
 * of 128 entries of 8 bytes (6-byte name, 2-byte big-endian length) in the last 1024 bytes. A zero
 * length marks the end of the directory.
 */
public class ArquivoDeObjetos {

	
	private boolean emTransacao = false;

	protected byte[]
	espelho;

	protected RandomAccessFile
	arqObjetos;

	/**
	 * 128 entries of 8 bytes fill exactly the 1024-byte directory; the data area is 32768 - 1024 =
	 * 31744 bytes.
	 */
	protected static final int
	tamDiretorio = 1024,
	tamArquivo = 32 * 1024,
	tamNomeObjeto = 6,
	tamEntradaDiretorio = tamNomeObjeto + 2,
	maxEntradasDiretorio = 128;

	private class InfoObjetoArquivo {
		public String nome;
		public int tamanho;
		public int posicao;
		public int indice;	
	}
	
	public ArquivoDeObjetos() {
	}
	
	/**
	 * ArquivoDeObjetos
	 * Construtores
	 */ 
	public ArquivoDeObjetos(String nome) throws
	ExcecaoErroAcessoArquivo, ExcecaoLocal {
		try {
			arqObjetos = new RandomAccessFile(nome,"rwd");
			int tamanho = (int) arqObjetos.length();
			// Any file whose length is not exactly 32 KB is deleted and recreated zeroed, so
			// existing content of the wrong size is lost.
			if (tamanho != tamArquivo) { // Arquivo ainda não tem o tamanho correto
				arqObjetos.close();
				File f = new File(nome);
				if (f.exists())
					f.delete();
				arqObjetos = new RandomAccessFile(nome,"rwd");
				byte[] b = new byte[tamArquivo];
				arqObjetos.write(b);
				tamanho = (int) arqObjetos.length();
			}
			espelho = new byte[tamanho];
			reload();
		} catch (IOException e) {
			System.out.println("Erro!!!" + e.getMessage());
			e.printStackTrace();
		};
	}

	/**
	 * Update is remove plus insert inside one transaction, so a failed insert can be rolled back
	 * to the state before removal.
	 */
	private void atualizaObjeto(InfoObjetoArquivo info, Serializable valor) 
	throws ExcecaoObjetoInexistente, ExcecaoErroAcessoArquivo, ExcecaoArquivoDeObjetosCheio {
		// Remove o objeto e depois o recria
		boolean estavaEmTransacao = emTransacao;
		boolean erro = false; 
		if (!emTransacao)
			beginTransaction();	
		try {
			removeObjeto(info);		
			try {
				insereObjeto(info.nome,valor);
			} catch (ExcecaoObjetoJaExistente e) {
				erro = true; // Não deveria ocorrer
			};
			if (!estavaEmTransacao)
				try {
					commitTransaction();
				} catch (ExcecaoTransacaoNaoAberta e) {
					erro = true; // Não deveria ocorrer
				}
		} finally {
			if (erro && !estavaEmTransacao)
				try {
					rollbackTransaction();
				} catch (Exception e) {};
		};
	}
	
	/**
	 * atualizaObjeto
	 * Parâmetros:
	 *   nome - java.lang.String - Nome do objeto a ser atualizado
	 *   valor - java.io.Serializable - Valor do objeto
	 * Comentários:
	 *   Será aberta uma transação, caso não em transação
	 */
	public synchronized void atualizaObjeto(String nome, Serializable valor) 
	throws ExcecaoObjetoInexistente, ExcecaoErroAcessoArquivo,
	ExcecaoArquivoDeObjetosCheio, ExcecaoParametroInvalido {
		InfoObjetoArquivo info = getInfoObjeto(nome);
		atualizaObjeto(info,valor);
	}
	
	/**
	 * beginTransaction
	 * Comentários:
	 *   Não será lançada exceção caso já exista outra transação.
	 *   Simplesmente, esperará até que a mesma termine (commitTransaction ou rollbackTransaction).
	 */
	public synchronized void beginTransaction() {
		// Blocks until the open transaction commits or rolls back; wait releases the monitor
		// meanwhile. Calling this twice on the same thread without committing waits forever.
		while (emTransacao) {
			try { 
				wait();
			} catch (InterruptedException e) {
				// Continua depois do fim da transação atual
			}
		};
		emTransacao = true;	
	}
	
	/**
	 * Combines two signed bytes as unsigned big-endian, e.g. (1, -56) gives 1*256 + 200 = 456.
	 */
	private static int bytes2int(byte b1,byte b2) {
		
		int result ;
		if (b1 < 0)
			result = b1 + 256;
		else
			result = b1;
		result *= 256;
		if (b2 < 0)
			result = result + b2 + 256;
		else
			result = result + b2;
		return result;	
	}

	/**
	 * commitTransaction
	 * Comentários:
	 *   Será lançada exceção caso não exista transação aberta.
	 */
	public synchronized void commitTransaction() throws
	ExcecaoErroAcessoArquivo, ExcecaoTransacaoNaoAberta {	
		if (!emTransacao)
			throw new ExcecaoTransacaoNaoAberta();
		try {
			// Only now is the in-memory mirror written to disk; all earlier changes exist only in
			// espelho.
			efetivaGravacao();
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroAcessoArquivo("AOBO07",e);
		};
		emTransacao = false;
		notifyAll();
	}
	
	/**
	 * efetivaGravacao
	 * Comentários:
	 *   Método chamado unicamente pelo método de commit.
	 *   Não utilizar a menos que tenha certeza do que irá fazer.
	 */
	protected void efetivaGravacao() throws ExcecaoErroAcessoArquivo {		
		try {
			arqObjetos.seek(0);
			arqObjetos.write(espelho,0,espelho.length);
		} catch (IOException e) {
			throw new ExcecaoErroAcessoArquivo("AOB004",e);
		};
	}
	
	/**
	 * estaVazia
	 * Comentários:
	 *   Método chamado para ver se arquivo possui alguma entrada no diretório
	 */
	public synchronized boolean estaVazia() {
		int posDiretorio = espelho.length - tamDiretorio;
		// Empty means the first directory entry has length zero, since entries are kept packed
		// with no gaps.
		return (espelho[posDiretorio + tamNomeObjeto] == 0 && 
				espelho[posDiretorio + tamNomeObjeto + 1] == 0);
	}

	/**
	 * existeObjeto
	 * Comentários:
	 *   Método que avalia se dado nome de objeto está ou nã no arquivo.
	 */
	public synchronized boolean existeObjeto(String nome) throws ExcecaoParametroInvalido {
		boolean result = true;
		try {
			getInfoObjeto(nome);
		} catch (ExcecaoObjetoInexistente e) {
			result = false;
		};
		return result;
	}

	/**
	 * Método que lista todos os nomes dos objetos no arquivo.
	 * São apenas os nomes, sem o valor.
	 */
	public synchronized Vector getDiretorio(){
		Vector result = new Vector();
		int numEntrada = 0;
		try {
			// Stops at the first empty entry or after 128 entries, whichever comes first.
			for ( ; ; numEntrada++) {
				result.addElement(getInfoObjeto(numEntrada).nome);
			}
		} catch (ExcecaoObjetoInexistente e) { }
		return result;
	}

	/**
	 * getInfoObjeto
	 * Comentários:
	 *   Busca pelo numero de entrada de diretorio
	 */
	private synchronized InfoObjetoArquivo getInfoObjeto(int indice) throws
	ExcecaoObjetoInexistente {	
		if (indice < 0 || indice >= maxEntradasDiretorio)
			throw new ExcecaoObjetoInexistente();
		InfoObjetoArquivo result = new InfoObjetoArquivo();
		int 
		posDiretorio = espelho.length - tamDiretorio,
		tamanho = 0,
		posicao = 0;
		char[] nomeObjeto = new char[tamNomeObjeto];
		byte[] entrada = new byte[tamEntradaDiretorio];
		System.arraycopy(espelho,posDiretorio + indice * (tamEntradaDiretorio), 			    	
				entrada,0,tamEntradaDiretorio);
		byte tam1 = entrada[tamNomeObjeto],
		tam2 = entrada[tamNomeObjeto+1];
		tamanho = bytes2int(tam1,tam2);
		if (tamanho == 0)
			throw new ExcecaoObjetoInexistente();
		for (int i = 0; i < tamNomeObjeto; i++)
			nomeObjeto[i] = (char) entrada[(i)];
		result.nome = (new String(nomeObjeto)).trim();
		result.tamanho = tamanho;
		// Position is left at 0 here; only the lookup by name sums preceding lengths to compute
		// the real data offset.
		result.posicao = posicao;
		result.indice = indice;
		return result;
	}

	/**
	 * getInfoObjeto
	 * Comentários:
	 *   Efetivamente, faz a pesquisa pelo nome do objeto
	 */
	private synchronized InfoObjetoArquivo getInfoObjeto(String nome) throws
	ExcecaoParametroInvalido, ExcecaoObjetoInexistente {
		boolean achou = false;
		int  	tamanho = 0,
		posicao = 0,
		posDiretorio = espelho.length - tamDiretorio;
		// Names longer than 6 characters are rejected here, while insereObjeto truncates them, so
		// a long name inserted cannot be found by its full name.
		if (nome.length() > tamNomeObjeto)
			throw new ExcecaoParametroInvalido("AOB008");
		InfoObjetoArquivo result = new InfoObjetoArquivo();
		char[] nomeObjeto = new char[tamNomeObjeto];
		byte[] entrada = new byte[tamEntradaDiretorio];
		for (int numEntrada = 0; numEntrada < maxEntradasDiretorio; numEntrada++) {
			System.arraycopy(espelho,posDiretorio, 			    	
					entrada,0,tamEntradaDiretorio);
			byte tam1 = entrada[tamNomeObjeto],
			tam2 = entrada[tamNomeObjeto+1];
			tamanho = bytes2int(tam1,tam2);
			if (tamanho == 0) {
				// Chegou ao fim. Não encontrou objeto.
				break;
			};
			for (int i = 0; i < tamNomeObjeto; i++) {
				nomeObjeto[i] = (char) entrada[(i)];
			};
			String strnomeObjeto = (new String(nomeObjeto)).trim();
			if (!nome.equals(strnomeObjeto)) {
				posDiretorio += tamEntradaDiretorio;
				// Data offset of an object is the sum of the lengths of all earlier entries, so
				// directory order must match data order.
				posicao += tamanho;
			} else { // Encontrou objeto
				achou = true;
				result.nome = strnomeObjeto;
				result.tamanho = tamanho;
				result.posicao = posicao;
				result.indice = numEntrada;
				break;
			};				
		};
		if (!achou)
			throw new ExcecaoObjetoInexistente(); // chegou ao fim. Não achou o objeto.
		return result;
	}

	/**
	 * método para finalizar operações com o arquivo.
	 */
	public synchronized void finaliza() throws ExcecaoErroAcessoArquivo, ExcecaoTransacaoNaoAberta {
		try {
			arqObjetos.close();
		} catch (IOException e) {
			throw new ExcecaoErroAcessoArquivo(e);
		}
	}

	/**
	 * insereObjeto
	 * Parâmetros:
	 *   nome - java.lang.String - Nome do objeto a ser armazenado
	 *   valor - java.io.Serializable - Objeto a ser armazenado
	 * Exceções conhecidas:
	 *   ExcecaoErroAcessoArquivo
	 * Comentários:
	 *   Será aberta uma transação, caso não em outra transação
	 */
	public synchronized void insereObjeto(String nome, Serializable valor) 
	throws ExcecaoErroAcessoArquivo, ExcecaoObjetoJaExistente, ExcecaoArquivoDeObjetosCheio {
		boolean estavaEmTransacao = emTransacao;
		if (!emTransacao)
			beginTransaction();	
		// Names are truncated to 6 chars and stored one byte per char, so only chars below 256
		// keep their value.
		if (nome.length() > tamNomeObjeto)
			nome = nome.substring(0,tamNomeObjeto);
		// Procura diretorio
		int posDiretorio = espelho.length - tamDiretorio;
		int tamCMOS = posDiretorio;
		boolean fim = false, achou = false;
		int posicaoNaCMOS = 0, tamanhoAtual = 0;
		byte[] directoryEntry = new byte[tamEntradaDiretorio];
		char[] nomeEntry = new char[tamNomeObjeto];
		try {
			while (!fim && !achou) {
				// Reached after all 128 entries are occupied.
				if (posDiretorio == espelho.length) {
					throw new ExcecaoArquivoDeObjetosCheio(); // Não foi encontrada entrada desocupada
				};
				System.arraycopy(espelho,posDiretorio, 			    	  
						directoryEntry,0,tamEntradaDiretorio);
				byte tam1 = directoryEntry[tamNomeObjeto],
				tam2 = directoryEntry[tamNomeObjeto+1];
				tamanhoAtual = bytes2int(tam1,tam2);
				if (tamanhoAtual == 0) {
					fim = true;
					continue; // Chegou ao fim do diretorio sem encontrar o objeto
				};
				for (int i = 0; i < tamNomeObjeto; i++) 
					nomeEntry[i] = (char) directoryEntry[i];
				// Compara nome do objeto com o lido do arquivo
				boolean igual = true;
				int tamNome = nome.length();
				for (int i = 0; i < tamNomeObjeto && igual; i++) {
					// Stored names are zero-padded, so a shorter name matches only if the next
					// stored byte is zero.
					if (i == tamNome) {
						igual = (nomeEntry[i] == 0);
						break;
					} else if (i < tamNome && nomeEntry[i] == 0) {
						igual = false;
					} else if (nome.charAt(i) != nomeEntry[i]) {
						igual = false;
					};
				};
				if (igual) { // Objeto já existe
					achou = true;
				} else {
					posDiretorio += tamEntradaDiretorio;
					posicaoNaCMOS += tamanhoAtual;
				};
			};
			if (achou)
				throw new ExcecaoObjetoJaExistente("AOB002"); // Objeto já existe
			// Armazena o objeto no espaço livre na área C
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bout);
			out.writeObject(valor);
			out.close();
			byte[] bytes = bout.toByteArray();			
			// Free space is the data area size minus the total of existing objects; e.g. 31744 -
			// 30000 leaves 1744 bytes.
			if (tamCMOS - posicaoNaCMOS < bytes.length)
				// Não possue tamanho disponivel na área C
				throw new ExcecaoArquivoDeObjetosCheio();
			System.arraycopy(bytes,0,espelho,posicaoNaCMOS,bytes.length);
			// Length is stored in two bytes, so one object can hold at most 65535 bytes; the data
			// area limit of 31744 is reached first.
			espelho[posDiretorio + tamNomeObjeto] = (byte)(bytes.length/256);
			espelho[posDiretorio + tamNomeObjeto+1] = (byte)(bytes.length%256);
			byte[] byteNomeEntry = new byte[tamNomeObjeto];
			for (int i = 0; i < nome.length(); i++) {
				byteNomeEntry[i] = (byte)((nome.charAt(i)));			
			};
			System.arraycopy(byteNomeEntry,0,espelho,posDiretorio,tamNomeObjeto);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoErroAcessoArquivo(e);
		};
		// Commit failures are swallowed when this call opened the transaction itself.
		if (!estavaEmTransacao)
			try {
				commitTransaction();
			} catch (ExcecaoLocal e) {
			}
	}

	/**
	 * limpa
	 * Parâmetros:
	 *   nada
	 * Exceções conhecidas:
	 *   ExcecaoErroAcessoArquivo
	 * Comentários:
	 *   lima diretório e área de objetos o arquivo
	 */
	public synchronized void limpa() throws ExcecaoErroAcessoArquivo{
		boolean estavaEmTransacao = emTransacao;
		if (!emTransacao)
			beginTransaction();
		for (int i = 0; i < espelho.length; i++) {
			espelho[i] = 0;
		};
		if (!estavaEmTransacao)
			try {
				commitTransaction();
			} catch (ExcecaoTransacaoNaoAberta e) {
			}
	}
	
	public static void main(String args[]) {
		try {
			ArquivoDeObjetos arq = new ArquivoDeObjetos("teste.dat");
			if (arq.estaVazia())
				for (int i = 0; i < 20; i++) {
					CSIBigDecimal valor = new CSIBigDecimal(i,0);
					arq.insereObjeto("VAL" + i,valor);
					System.out.println("Valor armazenado = " +
							(CSIBigDecimal) arq.recuperaObjeto("VAL" + i));
				};
			arq.beginTransaction();
			for (int i = 0; i < 20; i++) {
				CSIBigDecimal valor = (CSIBigDecimal) arq.recuperaObjeto("VAL" + i);
				System.out.println("Valor recuperado = " + valor);
				// Aumenta valor em cem unidades
				arq.atualizaObjeto("VAL" + i,valor.add(CSIBigDecimal.getCem()));
			};
			arq.commitTransaction();
			
		} catch (Exception e) {
			System.out.println("Ocorreu erro!");
			e.printStackTrace();
		}
	}

	/**
	 * recuperaObjeto
	 * Parâmetros:
	 *   nome - java.lang.String - Nome do objeto a ser lido
	 * Exceções conhecidas:
	 *   ExcecaoObjetoInexistente
	 *   ExcecaoErroAcessoArquivo
	 * Comentários:
	 *   Método que recupera o objeto do arquivo, desde que passado o nome correto do mesmo
	 */
	public synchronized Object recuperaObjeto(String nome)
	throws ExcecaoObjetoInexistente, ExcecaoErroAcessoArquivo,
	ExcecaoParametroInvalido {
		InfoObjetoArquivo info = getInfoObjeto(nome);
		Object result = null;
		try {

			byte[] obj = new byte[info.tamanho];
			System.arraycopy(espelho,info.posicao,obj,0,info.tamanho);
			ByteArrayInputStream barr = new ByteArrayInputStream(obj);
			ObjectInputStream objInp = new ObjectInputStream(barr);
			result = objInp.readObject();
			objInp.close();
		} catch (IOException e) {
			throw new ExcecaoErroAcessoArquivo("AOB006",e);
		} catch (ClassNotFoundException e) {
			throw new ExcecaoErroAcessoArquivo("AOB007",e);
		};
		return result;
	}
	
	/**
	 * reload
	 * Comentários:
	 *   Recarrega espelho do arquivo acesso direto
	 */
	protected void reload() throws ExcecaoErroAcessoArquivo {
		byte[] aux = new byte[espelho.length];
		System.arraycopy(espelho,0,aux,0,aux.length);
		try {
			arqObjetos.seek(0);
			// Reads straight into espelho; the copy in aux restores it if the read fails partway.
			arqObjetos.read(espelho,0,espelho.length);
		} catch (IOException e) {
			System.arraycopy(aux,0,espelho,0,aux.length); // Volta estado ao que estava antes
			throw new ExcecaoErroAcessoArquivo("AOB005",e);
		};
	}

	/**
	 * removeObjeto
	 * Parâmetros:
	 *   info - InfoObjetoArquivo - Informações sobre o objeto já obtidas
	 * Exceções conhecidas:
	 *   ExcecaoErroAcessoArquivo
	 * Comentários:
	 *   Será aberta uma transação, caso ainda não exista uma
	 */
	private synchronized void removeObjeto(InfoObjetoArquivo info) 
	throws ExcecaoErroAcessoArquivo {
		boolean estavaEmTransacao = emTransacao;
		if (!emTransacao)
			beginTransaction();	
		// Apaga diretório
		int i = info.indice,
		nEntrAbaixo = maxEntradasDiretorio-i-1;
		// Shifting later entries up keeps the directory packed, which the zero-length end marker
		// and offset sums depend on.
		if (nEntrAbaixo > 0) { // Tem que mover as entradas abaixo
			// Desloca as entradas abaixo
			int posDiretorio = espelho.length - tamDiretorio;
			System.arraycopy(espelho,posDiretorio + (i+1)*(tamEntradaDiretorio),
					espelho,posDiretorio + i*(tamEntradaDiretorio),
					nEntrAbaixo * (tamEntradaDiretorio) );
		};
		int posDiretorio = espelho.length - tamDiretorio;
		// 8 equals tamEntradaDiretorio; i + nEntrAbaixo is always 127, the last entry, which is
		// cleared after the shift.
		espelho[posDiretorio + (i+nEntrAbaixo)*8] = 0;     // Zera última entrada
		espelho[posDiretorio + (i+nEntrAbaixo)*8 +1] = 0;
		// Compacta área de dados
		int tamResto = espelho.length - tamDiretorio - (info.posicao + info.tamanho);
		System.arraycopy(espelho,info.posicao + info.tamanho,
				espelho,info.posicao,
				tamResto);
		if (!estavaEmTransacao)
			try {
				commitTransaction();
			} catch (ExcecaoTransacaoNaoAberta e) {
			}

	}	
	
	/**
	 * removeObjeto
	 * Parâmetros:
	 *   nome - java.lang.String - Nome do objeto a ser removido
	 * Exceções conhecidas:
	 *   ExcecaoObjetoInexistente
	 *   ExcecaoErroAcessoArquivo
	 * Comentários:
	 *   Será aberta uma transação, caso ainda não exista uma
	 */
	public synchronized void removeObjeto(String nome)
	throws ExcecaoObjetoInexistente, ExcecaoErroAcessoArquivo,
	ExcecaoParametroInvalido {	
		InfoObjetoArquivo info = getInfoObjeto(nome);
		removeObjeto(info);
	}

	/**
	 * rollbackTransaction
	 * Comentários:
	 *   Será lançada exceção caso não exista transação aberta.
	 *   Simplesmente será recarregado novamente o espelho do arquivo,
	 *   sem que seja salva o conteudo atual da memória
	 */
	public synchronized void rollbackTransaction() throws
	ExcecaoTransacaoNaoAberta, ExcecaoErroAcessoArquivo {
		if (!emTransacao)
			throw new ExcecaoTransacaoNaoAberta();
		// Discards in-memory changes by rereading the last committed file contents.
		reload();
		emTransacao = false;
		notifyAll();
	}
}

package com.fensaro.devices;

import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Vector;

/**
 * CMOS (RAM alimentada por bateria) acessada em nivel de byte.
 * Classe abstrata; as subclasses implementam a gravacao efetiva.
 */
public abstract class CMOS extends Periferico
{	
	/**
	 * Maximum width, in characters, of a CSIBigDecimal read back from its fixed text slot; it has
	 * the same value as TM_CBD, so the two must be kept equal or reads and writes of decimal
	 * fields will use different widths.
	 */
	private static final short TAM_MAX_CSIBIGDECIMAL = 22;
	/**
	 * Width in bytes of every CSIBigDecimal field; the layout constants below add it to step from
	 * one decimal field to the next, so changing it moves every later position.
	 */
	private static final short TM_CBD = 22;

	private boolean emTransacao = false;
	protected byte[] espelho;
	/**
	 * Copy of espelho taken by beginTransaction; rollbackTransaction restores espelho from it, so
	 * it must have at least the same length as espelho.
	 */
	protected byte[] espelhoAnterior; // Variavel que e usada para realizar o rollback

	/**
	 * The directory occupies the last 2048 bytes of espelho, in 8-byte entries: 6 name bytes
	 * followed by a 2-byte big-endian size, and a size of 0 marks the end of the list.
	 */
	protected final static int tamanhoDiretorio = 2048;
	/**
	 * The 3072 bytes just before the directory hold the fixed fields addressed by the POS_
	 * constants; object data is packed from byte 0 up to the start of this area.
	 */
	protected final static int tamanhoBytesControle = 3072;

	/**
	 * Offset added to every POS_ constant by armazena and recupera*, so fixed fields are read and
	 * written relative to this base.
	 */
	protected static int inicioRegiaoPerifericos = 0;

	/**
	 * Stack traces of the last successful begin and commit; they are printed when a begin or
	 * commit arrives in the wrong state, to show which caller left the transaction open or already
	 * closed.
	 */
	private static String sTraceBegin = "", sTraceCommit = "";
	
	/**
	 * Construtor default da classe CMOS (nao deve ser utilizado)
	 */
	protected CMOS() throws ExcecaoPerifericos
	{
	}

	/**
	 * Arquiva um inteiro na CMOS a partir da posicao desejada
	 * @param valor inteiro a ser colocado na CMOS
	 * @param posicao posicao de inicio a partir da qual o inteiro deve ser colocado (em bytes)
	 * @throws ExcecaoNaoLocal
	 */
	private synchronized void armazena(int valor, int posicao) throws ExcecaoNaoLocal
	{
		// Every writer follows this pattern: when it is called outside a transaction it opens its
		// own and commits it at the end, and when a transaction is already open the caller's
		// commit or rollback covers the write.
		boolean estavaEmTransacao = true;
		if (!emTransacao)
		{
			estavaEmTransacao = false;
			beginTransaction();
		}

		// The int is written big-endian: the loop fills from the last byte back and shifts right
		// by 8 each time. For 0x01020304 the bytes at posicao..posicao+3 become 01 02 03 04.
		posicao = posicao + inicioRegiaoPerifericos;
		for(int i = 3; i >= 0; i--)
		{
			espelho[posicao + i] = (byte) (valor & 0xff);
			valor = valor >> 8;
		}

		if (!estavaEmTransacao)
		{
			try
			{
				commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				// Only peripheral failures are passed up; any other wrapped exception is logged
				// and swallowed, so the caller sees the write as successful.
				if (e.getExcecaoOriginal() instanceof ExcecaoPerifericos)
					throw e;
				else
				{
					// Se chegou aqui algo muito estranho aconteceu
					CSIDebug.println("Erro!!! Não deveria ocorrer!!!");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Arquiva um long na CMOS a partir da posicao desejada
	 * @param valor inteiro a ser colocado na CMOS
	 * @param posicao posicao de inicio a partir da qual o inteiro deve ser colocado (em bytes)
	 * @throws ExcecaoNaoLocal
	 */
	private synchronized void armazena(long valor, int posicao) throws ExcecaoNaoLocal
	{
		boolean estavaEmTransacao = true;
		if (!emTransacao)
		{
			estavaEmTransacao = false;
			beginTransaction();
		}

		// Same big-endian layout as the int version, over 8 bytes; recuperaLong reads it back in
		// the same order.
		posicao = posicao + inicioRegiaoPerifericos;
		for(int i = 7; i>=0; i--)
		{
			espelho[posicao + i] = (byte) (valor & 0xff);
			valor = valor >> 8;
		}

		if (!estavaEmTransacao)
		{
			try
			{
				commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				if (e.getExcecaoOriginal() instanceof ExcecaoPerifericos)
					throw e;
				else
				{
					// Se chegou aqui algo muito estranho aconteceu
					CSIDebug.println("Erro!!! Não deveria ocorrer!!!");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Arquiva um numero do tipo CSIBigDecimal na CMOS a partir da posicao desejada
	 * @param valor numero do tipo CSIBigDecimal a ser colocado na CMOS
	 * @param posicao posicao de inicio a partir da qual o inteiro deve ser colocado (em bytes)
	 * @throws ExcecaoNaoLocal
	 */
	private synchronized void armazena(CSIBigDecimal valor, int posicao) throws ExcecaoNaoLocal
	{
		// The decimal is stored as its text form, padded with spaces or cut to TM_CBD characters;
		// recuperaCSIBigDecimal trims it and parses it again.
		this.armazena(valor.toString(), posicao, CMOS.TM_CBD);
	}

	/**
	 * Arquiva uma string na CMOS a partir da posicao desejada
	 * @param valor string a ser colocado na CMOS
	 * @param posicao posicao de inicio a partir da qual a string deve ser colocada (em bytes)
	 * @param tamanho numero de caracteres armazenados na CMOS
	 * @throws ExcecaoNaoLocal
	 */
	private synchronized void armazena(String valor, int posicao, int tamanho) throws ExcecaoNaoLocal
	{
		boolean estavaEmTransacao = true;
		if (!emTransacao)
		{
			estavaEmTransacao = false;
			beginTransaction();
		}

		int i;
		posicao = posicao + inicioRegiaoPerifericos;
		// The field always occupies exactly tamanho bytes: shorter values are padded with spaces
		// and longer ones are cut. For "AB" with tamanho 4 the stored bytes are 'A','B',' ',' '.
		char[] c = new char[tamanho];
		for (i = 0; i < tamanho && i < valor.length(); i++)
			c[i] = valor.charAt(i);
		while (i < tamanho) c[i++] = ' ';
		// Each char is cast to a single byte, so only the low 8 bits of each character are kept.
		for (i = 0; i < c.length; i++)
			espelho[posicao + i] = (byte) c[i];

		if (!estavaEmTransacao)
		{
			try
			{
				commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				if (e.getExcecaoOriginal() instanceof ExcecaoPerifericos)
					throw e;
				else
				{
					// Se chegou aqui algo muito estranho aconteceu
					CSIDebug.println("Erro!!! Não deveria ocorrer!!!");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Arquiva um short na CMOS a partir da posicao desejada
	 * @param valor short a ser colocado na CMOS
	 * @param posicao posicao de inicio a partir da qual o inteiro deve ser colocado (em bytes)
	 * @throws ExcecaoNaoLocal
	 */
	private synchronized void armazena(short valor, int posicao) throws ExcecaoNaoLocal
	{
		boolean estavaEmTransacao = true;
		if (!emTransacao)
		{
			estavaEmTransacao = false;
			beginTransaction();
		}

		posicao = posicao + inicioRegiaoPerifericos;
		// Two-byte big-endian; the cast back to short keeps the arithmetic shift within 16 bits.
		for(int i = 1; i>=0; i--)
		{
			espelho[posicao + i] = (byte) (valor & 0xff);
			valor = (short) (valor >> 8);
		}

		if (!estavaEmTransacao)
		{
			try
			{
				commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				if (e.getExcecaoOriginal() instanceof ExcecaoPerifericos)
					throw e;
				else
				{
					// Se chegou aqui algo muito estranho aconteceu
					CSIDebug.println("Erro!!! Não deveria ocorrer!!!");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Atualiza a informacao sobre determinado nome ."dado" na CMOS fisica
	 * @param nome Nome referente aos dados
	 * @param valor Valor a ser colocado na CMOS (Serializable)
	 * @throws ExcecaoNaoLocal
	 */
	public synchronized void atualizaDados(String nome, Serializable valor) throws ExcecaoNaoLocal
	{
		boolean estavaEmTransacao = true;
		if (!emTransacao)
		{
			estavaEmTransacao = false;
			beginTransaction();
		}

		// Removal happens before the new write inside one transaction, so if gravaDados fails and
		// this call opened the transaction, the rollback restores the old entry. If no entry with
		// this name exists, removeDados throws before the rollback code is reached.
		this.removeDados(nome);

		try
		{
			this.gravaDados(nome, valor);
		}
		catch (ExcecaoNaoLocal e)
		{
			// The rollback runs only when this call opened the transaction; an enclosing
			// transaction is left for its owner to roll back.
			if (e.getExcecaoOriginal() instanceof ExcecaoPerifericos)
			{
				if (!estavaEmTransacao)
					this.rollbackTransaction();
				throw e;
			}
			else
				if (e.getExcecaoOriginal() instanceof ExcecaoCMOSCheia)
				{
					if (!estavaEmTransacao)
						this.rollbackTransaction();
					throw e;
				}
				else
				{
					// Se chegou aqui algo muito estranho aconteceu
					CSIDebug.println("Erro!!! Não deveria ocorrer!!!");
					e.printStackTrace();
				}
		}

		if (!estavaEmTransacao)
		{
			try
			{
				commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				if (e.getExcecaoOriginal() instanceof ExcecaoPerifericos)
				{
					if (!estavaEmTransacao)
						this.rollbackTransaction();
					throw e;
				}
				else
					if (e.getExcecaoOriginal() instanceof ExcecaoCMOSCheia)
					{
						if (!estavaEmTransacao)
							this.rollbackTransaction();
						throw e;
					}
					else
					{
						// Se chegou aqui algo muito estranho aconteceu
						CSIDebug.println("Erro!!! Não deveria ocorrer!!!");
						e.printStackTrace();
					}
			}
		}
	}

	/**
	 * Inicia uma transacao
	 */
	public synchronized void beginTransaction()
	{	
		// If another transaction is open, wait up to 5 s for commit or rollback to call notifyAll.
		// Because the method is synchronized, wait releases the monitor while it sleeps.
		if (emTransacao)
		{
			long marcador = System.currentTimeMillis();

			try
			{
				this.wait(5000);
			}
			catch (InterruptedException e)
			{};

			if (System.currentTimeMillis() - marcador > 5000)
				CSIDebug.println("CMOS::beginTransaction() -> timeout...");
		}

		// If the transaction is still open after the wait, this call does not start a new one and
		// returns without copying espelho, so the caller's writes become part of the transaction
		// that is already open.
		if (emTransacao)
		{
			CSIDebug.println("CMOS::beginTransaction() -> ERRO! Ja' esta' em transacao!");
			CSIDebug.println("CMOS::beginTransaction() -> stack trace begin anterior:");
			CSIDebug.println(sTraceBegin);
			CSIDebug.println("CMOS::beginTransaction() -> stack trace begin atual:");
			CSIDebug.println(new Throwable());

			this.notifyAll();
			return;
		}
		else
		{
			StringWriter sw = new StringWriter();
			new Throwable("").printStackTrace(new PrintWriter(sw));
			sTraceBegin = sw.toString();
		}

		emTransacao = true;
		// Snapshot used by rollbackTransaction; it must be taken before any write of the new
		// transaction.
		System.arraycopy(espelho, 0, espelhoAnterior, 0, espelho.length);
	}

	/**
	 * Converte dois bytes sem sinal em um inteiro sem sinal (usado na leitura do diretorio na area de controle)
	 * @return Inteiro referente a um HI e LO
	 * @param b1 Byte mais significativo
	 * @param b2 Byte menos significativo
	 */
	protected static int bytes2int(byte b1, byte b2)
	{
		int result;
		// Bytes are signed in Java, so negative values are shifted into 0..255 before they are
		// combined. For b1=0x01 and b2=(byte)0xF4 (-12) the result is 256 + 244 = 500, and the
		// range is 0..65535.
		if (b1 < 0)
			result = b1 + 256;
		else
			result = b1;
		result = result * 256;
		if (b2 < 0)
			result = result + 256 + b2;
		else
			result = result + b2;
		return result;
	}

	/**
	 * Coloca um valor na CMOS logica (seja ela fisica/eprom)
	 * @param nome Nome referente aos dados
	 * @param valor Valor a ser colocado na CMOS (Serializable)
	 * @throws ExcecaoNaoLocal
	 */
	public synchronized void colocaDados(String nome, Serializable valor) throws ExcecaoNaoLocal
	{
		// Unlike gravaDados, this replaces an existing entry with the same name instead of failing
		// with PER47.
		boolean estavaEmTransacao = emTransacao;
		if (!emTransacao)
			this.beginTransaction();

		// Names are cut to 6 characters because a directory entry holds only 6 name bytes, so
		// names that share their first 6 characters refer to the same entry.
		if (nome.length() > 6) nome = nome.substring(0, 6);

		// O diretorio fica no final da CMOS; cada entrada tem os 6 chars do nome do
		// objeto seguidos de 2 bytes com o tamanho do objeto serializado
		int posDiretorio = espelho.length - tamanhoDiretorio;
		int i;
		int posControle = posDiretorio - tamanhoBytesControle;
		boolean fim = false;
		boolean achou = false;
		int posicaoNaCMOS = 0;
		// Space available for object data: everything before the fixed-field area.
		int tamCMOS = posDiretorio - tamanhoBytesControle;
		int tamanhoAtual = 0;
		int tamanhoRemovido = 0;
		int posicaoRemovido = 0;
		int posicaoDirRemovido = 0;
		byte[] directoryEntry = new byte[8];
		char[] nomeEntry = new char[6];
		// Walks the whole directory until the first entry with size 0. Data offsets are the
		// running sum of the earlier sizes, so the order of entries defines where each object's
		// data lies. The last matching entry is the one remembered.
		while (!fim)
		{	
			// Recuperar nome:
			System.arraycopy(espelho, posDiretorio, directoryEntry, 0, 8);
			byte tam1 = directoryEntry[6];
			byte tam2 = directoryEntry[7];
			tamanhoAtual = bytes2int(tam1, tam2);
			if (tamanhoAtual == 0)
			{
				fim = true;
				continue;
			}
			nomeEntry = new char[6];
			for (i = 0; i < 6; i++)
				nomeEntry[i] = (char) directoryEntry[i];
			boolean igual = true;
			int tamNome = nome.length();
			// Name comparison: the name must match the stored bytes character by character, and
			// when the name is shorter than 6 the next stored byte must be 0. For "ABC" the entry
			// "ABC\0\0\0" matches and "ABCD\0\0" does not.
			for (i = 0; i < 6 && igual; i++)
			{	
				if (i == tamNome)
				{
					igual = (nomeEntry[i] == (char)0);
					break;
				}
				else
					if (i < tamNome && nomeEntry[i] == (char)0)
						igual = false;
					else
						if (nome.charAt(i) != nomeEntry[i])
							igual = false;
			}
			if (igual)
			{
				achou = true;
				posicaoRemovido = posicaoNaCMOS;
				posicaoDirRemovido = posDiretorio;
				tamanhoRemovido = tamanhoAtual;
			}
			posDiretorio += 8;
			posicaoNaCMOS += tamanhoAtual;
		}
		if (achou)
		{
			// Compaction: the removed object's bytes are dropped and later data is shifted down,
			// its directory entry is dropped and later entries are shifted up, and the fixed-field
			// area is copied unchanged. Anything not copied into aux, including the old last
			// directory slot, becomes zero, which keeps the size-0 end marker in place.
			byte[] aux = new byte[espelho.length];
			System.arraycopy(espelho, 0, aux, 0, posicaoRemovido);
			System.arraycopy(espelho, posicaoRemovido + tamanhoRemovido, aux, posicaoRemovido,
				posicaoNaCMOS - posicaoRemovido - tamanhoRemovido);
			posicaoNaCMOS = posicaoNaCMOS - tamanhoRemovido;
			int iniDiretorio = espelho.length - tamanhoDiretorio;
			System.arraycopy(espelho, iniDiretorio, aux, iniDiretorio, posicaoDirRemovido - iniDiretorio);
			System.arraycopy(espelho, posicaoDirRemovido + 8, aux, posicaoDirRemovido, posDiretorio - posicaoDirRemovido - 8);
			posDiretorio = posDiretorio - 8;
			System.arraycopy(espelho, posControle, aux, posControle, tamanhoBytesControle);
			System.arraycopy(aux, 0, espelho, 0, espelho.length);
		}
		try
		{
			// Serializar o valor e gravar na CMOS:
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bout);
			out.writeObject(valor);
			out.close();
			byte[] bytes = bout.toByteArray();
			// Checked after the serialized size is known; when this call opened the transaction,
			// the rollback also undoes the compaction above.
			if (tamCMOS - posicaoNaCMOS < bytes.length)
			{
				if (!estavaEmTransacao)
					this.rollbackTransaction();
				throw new ExcecaoNaoLocal(new ExcecaoCMOSCheia());
			}
			System.arraycopy(bytes, 0, espelho, posicaoNaCMOS, bytes.length);

			// Size is stored big-endian in 2 bytes, which matches bytes2int, so an object of 65536
			// bytes or more does not fit in the field. For 500 bytes the stored values are 1 and
			// 244.
			espelho[posDiretorio + 6] = (byte) (bytes.length / 256);
			espelho[posDiretorio + 7] = (byte) (bytes.length % 256);

			// Gravar o nome do objeto no diretorio:
			byte[] byteNomeEntry = new byte[6];
			// Names shorter than 6 leave the remaining bytes 0, which is what the name comparison
			// expects.
			for (i = 0; i < nome.length(); i++)
				byteNomeEntry[i] = (byte) nome.charAt(i);
			System.arraycopy(byteNomeEntry, 0, espelho, posDiretorio, 6);
		}
		catch (IOException e)
		{
			// An IOException from serialization is thrown here without a rollback, so a
			// transaction opened by this call remains open.
			throw new ExcecaoNaoLocal(new ExcecaoPerifericos(this, "PER48", e));
		}

		if (!estavaEmTransacao)
		{
			try
			{
				this.commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				if (e.getExcecaoOriginal() instanceof ExcecaoPerifericos)
					throw e;
				else
				{
					// Se chegou aqui algo muito estranho aconteceu
					CSIDebug.println("Erro!!! Não deveria ocorrer!!!");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Finaliza a transacao
	 */
	public synchronized void commitTransaction() throws ExcecaoNaoLocal
	{
		// Waits up to 5 s for another thread to open a transaction before the commit is treated as
		// unmatched.
		if (!emTransacao)
		{
			long marcador = System.currentTimeMillis();

			try
			{
				this.wait(5000);
			}
			catch (InterruptedException e)
			{};

			if (System.currentTimeMillis() - marcador > 5000)
				CSIDebug.println("CMOS::commitTransaction() -> timeout...");
		}

		// A commit without an open transaction is logged and ignored, and efetivaGravacao is not
		// called.
		if (!emTransacao)
		{
			CSIDebug.println("CMOS::commitTransaction() -> ERRO! Nao esta' em transacao!");
			CSIDebug.println("CMOS::commitTransaction() -> stack trace commit anterior:");
			CSIDebug.println(sTraceCommit);
			CSIDebug.println("CMOS::commitTransaction() -> stack trace commit atual:");
			CSIDebug.println(new Throwable());

			this.notifyAll();
			return;
		}
		else
		{
			StringWriter sw = new StringWriter();
			new Throwable("").printStackTrace(new PrintWriter(sw));
			sTraceCommit = sw.toString();
		}

		// The subclass writes espelho to the device before the transaction is marked closed. If it
		// throws, emTransacao stays true and notifyAll is not called.
		efetivaGravacao();
		emTransacao = false;
		this.notifyAll();
	}

	/**
	 * Efetiva o parametro a ser gravado
	 * @throws ExcecaoNaoLocal
	 */
	protected abstract void efetivaGravacao() throws ExcecaoNaoLocal;

	/**
	 * Verifica se a CMOS fisica ou eprom esta vazia
	 */
	public synchronized boolean estaTotalmenteVazia()
	{
		return false;
	}

	/**
	 * Verifica se a CMOS nao possui objeto
	 */
	public synchronized boolean estaVazia()
	{
		int posDiretorio = espelho.length - tamanhoDiretorio;
		// Looks only at the first directory entry: the directory is empty exactly when that
		// entry's size is 0.
		if (espelho[posDiretorio + 6] == 0 && espelho[posDiretorio + 7] == 0)
			return true;
		return false;
	}

	/**
	 * Verifica se existe o dado no diretorio da CMOS
	 * @param nome Nome referente aos dados
	 */
	public synchronized boolean existeDado(String nome)
	{
		// Here the stored name is trimmed and compared with equals, unlike the byte-by-byte
		// comparison used by the writers.
		if (nome.length() > 6) nome = nome.substring(0, 6);
		int posDiretorio = espelho.length - tamanhoDiretorio;
		boolean fim = false;
		boolean achou = false;
		int posicaoNaCMOS = 0;
		int tamanhoAtual = 0;
		int tamanhoRemovido = 0;
		int posicaoRemovido = 0;
		int posicaoDirRemovido = 0;
		byte[] directoryEntry = new byte[8];
		while (!fim)
		{
			// Recuperar nome:
			System.arraycopy(espelho, posDiretorio, directoryEntry, 0, 8);
			byte tam1 = directoryEntry[6];
			byte tam2 = directoryEntry[7];
			tamanhoAtual = bytes2int(tam1, tam2);
			if (tamanhoAtual == 0)
			{
				fim = true;
				continue;
			}
			char[] nomeEntry = new char[6];
			int i;
			for (i = 0; i < 6; i++)
				nomeEntry[i] = (char) directoryEntry[i];
			String strNomeEntry = new String(nomeEntry).trim();
			if (nome.equals(strNomeEntry))
			{
				achou = true;
				posicaoRemovido = posicaoNaCMOS;
				posicaoDirRemovido = posDiretorio;
				tamanhoRemovido = tamanhoAtual;
			}
			posDiretorio += 8;
			posicaoNaCMOS += tamanhoAtual;
		}

		return achou;
	}

	/**
	 * Recupera a aliquota de tributacao (de acordo com a classe CSIBigDecimal)
	 * @param tributacao Indice da tributacao associada
	 */
	public CSIBigDecimal getAliquotaTributacao(int tributacao)
	{
		// Rates are stored as an integer with two decimal places: 1800 reads back as 18.00. The
		// index must be between 0 and 19.
		short aux = recuperaShort(POS_ALIQUOTAS_TRIBUTACAO[tributacao]);
		return new CSIBigDecimal(aux, 2);
	}

	/**
	 * Recuperar o codigo referente ao cabecalho da nota fiscal resumida na CMOS
	 * @return Codigo ANF
	 */
	public String getCodigoANF()
	{
		return recuperaString(POS_CODIGO_ANF, 4).trim();
	}

	/**
	 * Recupera o contador do cancelamento no inicio do dia
	 * @return Contador do cancelamento no inicio do dia
	 */
	public int getContadorCancelamentoInicioDia()
	{
		return recuperaInt(POS_CONT_CANCELAM_INICIO_DIA);
	}

	/**
	 * Recupera o contador de itens de uma venda
	 * @return Contador de itens
	 */
	public int getContadorItensVenda()
	{
		return recuperaInt(POS_CONT_ITENS_VENDA);
	}

	/**
	 * Recupera o cupom no inicio do dia
	 * @return Cupom inicial do dia de trabalho
	 */
	public int getCupomInicioDia()
	{
		return recuperaInt(POS_CUPOM_INICIO_DIA);
	}

	/**
	 * Retorna o diretorio da CMOS
	 */
	public synchronized Vector getDiretorio()
	{
		// Lista os nomes dos objetos
		Vector result = new Vector();
		int posDiretorio = espelho.length - tamanhoDiretorio;
		int i;
		int tamCMOS = posDiretorio;
		boolean fim = false;
		int posicaoNaCMOS = 0;
		int tamanhoAtual = 0;
		byte[] directoryEntry = new byte[8];
		while (!fim)
		{
			// Recuperar nome:
			System.arraycopy(espelho, posDiretorio, directoryEntry, 0, 8);
			byte tam1 = directoryEntry[6];
			byte tam2 = directoryEntry[7];
			tamanhoAtual = bytes2int(tam1, tam2);

			if (tamanhoAtual == 0)
			{
				fim = true;
				continue;
			}

			char[] nomeEntry = new char[6];
			for (i = 0; i < 6; i++)
				nomeEntry[i] = (char) directoryEntry[i];

			String strNomeEntry = new String(nomeEntry).trim();
			result.addElement(strNomeEntry);
			posDiretorio += 8;
			posicaoNaCMOS += tamanhoAtual;
		}
		return result;
	}

	/**
	 * Recupera o estado da impressora
	 * @return Estado da impressora
	 */
	public long getEstadoImpressora()
	{
		return recuperaLong(POS_ESTADO_IMPRESSORA);
	}

	/**
	 * Recupera a forma de pagamento do ultimo CNV
	 * @return Forma de pagamento do ultimo CNV
	 */
	public String getFormaPagamentoDoCNV()
	{
		return recuperaString(POS_FORMA_PAGAMENTO_CNV, 4).trim();
	}

	/**
	 * Recupera o grande totalizador geral anterior
	 * @return Grande totalizador geral anterior
	 */
	public CSIBigDecimal getGTAnterior()
	{
		return recuperaCSIBigDecimal(POS_GT_ANTERIOR);
	}

	/**
	 * Recuperar o indicador da posicao do ultimo comando impresso
	 * @return Indicador Posicao do Ultimo Comando
	 */
	public int getIndicadorPosicaoComando()
	{
		return recuperaInt(POS_INDICADOR_POSICAO_COMANDO);
	}

	/**
	 * Recupera o valor do indicador da posicao ultimo comando impresso
	 *
	 */
	public int getIndicadorPosicaoComandoGIF()
	{
		return recuperaInt(POS_INDICADOR_POSICAO_COMANDO_GIF);
	}

	/**
	 * Recupera a informacao das aliquotas de tributacao
	 * @return Informacao das aliquotas tributacao
	 */
	public String getInfoAliquotas()
	{
		return recuperaString(POS_INFO_ALIQUOTAS, 100);
	}

	/**
	 * Recuperar a informacao do cabecalho da nota fiscal resumida na CMOS
	 * @return Informacao ANF
	 */
	public String getInfoANF()
	{
		return recuperaString(POS_INFO_ANF, 400);
	}

	/**
	 * Recupera a informacao sobre pagamento
	 * @return Informacao pagamento
	 */
	public String getInfoPagamento()
	{
		return recuperaString(POS_INFO_PAGTO, 400);
	}

	/**
	 * Recuperar a linha de comentario da CMOS
	 * @param numLinha Numero da linha a ser acessada
	 * @return Linha de comentario
	 */
	public String getLinhaComentario(int numLinha)
	{
		// Index 0..9; each line is a fixed 50-byte slot, and trailing padding spaces are removed.
		return StringUtil.rTrim(recuperaString(POS_LINHA_COMENTARIO[numLinha], 50));
	}

	/**
	 * Recupera o numero do ultimo comando executado
	 * @return Ultimo comando executado pela impressora
	 */
	public int getNumeroComandoExecutado()
	{
		return recuperaInt(POS_NUMERO_COMANDO_EXECUTADO);
	}

	/**
	 * Recuperar o numero cabecalho do ultimo cupom
	 * @return Numero do ultimo cupom
	 */
	public int getNumeroUltimoCupom()
	{
		return recuperaInt(POS_NUMERO_ULTIMO_CUPOM);
	}

	/**
	 * Recupera o codigo de operador da CMOS
	 * @return Codigo do operador
	 */
	public String getOperador()
	{
		return new StringBuffer("OP: ").append(recuperaString(POS_OPERADOR, 4)).toString();
	}

	/**
	 * Recupera o valor daquele que e' o primeiro do CV apos o CUPOM DE VENDA
	 * @return Informacao "e" ou nao o primeiro CV apos o cupom de venda
	 */
	public boolean getPrimeiroCVAposCupomVenda()
	{
		if (recuperaInt(POS_PRIMEIRO_CV) != 0)
			return true;
		return false;
	}

	/**
	 * Recuperar quantos linhas de comentario existem na CMOS
	 * @return Quantidade de linhas comentario
	 */
	public int getQuantLinhasComentario()
	{
		return recuperaInt(POS_QUANT_LINHAS_COMENTARIO);
	}

	/**
	 * Retorna o tamanho de um objeto armazenado na CMOS
	 * Busca o tamanho do objeto pelo nome no diretorio; caso o nome nao exista lanca ExcecaoObjetoInexistente
	 * @param nome Nome referente aos dados
	 * @return Tamanho do objeto
	 * @throws ExcecaoNaoLocal
	 */
	public synchronized int getTamanhoObjeto(String nome) throws ExcecaoNaoLocal
	{
		int posDiretorio = espelho.length - tamanhoDiretorio;
		// Quando for final do diretorio _fim_ e' igual a true
		boolean fim = false;
		// Indica se o objeto foi encontrado no diretorio
		boolean achou = false;
		int tamanhoAtual = 0;
		if (nome.length() > 6) nome = nome.substring(0, 6);
		int result = 0;
		byte[] directoryEntry = new byte[8];

		// Enquanto esta no diretorio, verificar se achou o objeto, se sim, leu o tamanho
		while (!fim && !achou)
		{	
			// Recuperar nome:
			System.arraycopy(espelho, posDiretorio, directoryEntry, 0, 8);
			byte tam1 = directoryEntry[6];
			byte tam2 = directoryEntry[7];
			tamanhoAtual = bytes2int(tam1, tam2);
			if (tamanhoAtual == 0)
			{
				fim = true;
				continue;
			}
			char[] nomeEntry = new char[6];
			for (int i = 0; i < 6; i++)
				nomeEntry[i] = (char) directoryEntry[i];
			String strNomeEntry = new String(nomeEntry).trim();
			if (nome.equals(strNomeEntry))
			{
				achou = true;
				result = tamanhoAtual;
			}
			else
				posDiretorio += 8;
		}

		// Verifica se o objeto foi achado:
		if (!achou)
			throw new ExcecaoNaoLocal(new ExcecaoObjetoInexistente("PER45"));

		return result;
	}

	/**
	 * Recupera o total de cancelamentos de uma venda
	 * @return Total de cancelamentos
	 */
	public CSIBigDecimal getTotalCancelamentos()
	{
		return recuperaCSIBigDecimal(POS_TOTAL_CANCELAMENTOS);
	}

	/**
	 * Recupera o total de descontos de uma venda
	 * @return Total de descontos
	 */
	public CSIBigDecimal getTotalDescontos()
	{
		return recuperaCSIBigDecimal(POS_TOTAL_DESCONTOS);
	}

	/**
	 * Recupera o total de descontos subtotal de uma venda
	 * @return Total de desconto de subtotal
	 */
	public CSIBigDecimal getTotalDescontosSubtotal()
	{
		return recuperaCSIBigDecimal(POS_TOTAL_DESCONTOS_SUBTOTAL);
	}

	/**
	 * Recupera o total da tributacao de uma venda
	 * @return Total da tributacao
	 */
	public CSIBigDecimal getTotalTributacao()
	{
		return recuperaCSIBigDecimal(POS_TOTAL_TRIBUTACAO);
	}

	/**
	 * Recupera o total de uma venda em curso (cupom de venda)
	 * @return Total de uma venda
	 */
	public CSIBigDecimal getTotalVenda()
	{
		return recuperaCSIBigDecimal(POS_TOTAL_VENDA);
	}

	/**
	 * Recupera o valor a receber de um cupom de venda
	 * @return Valor a ser recebido ao final do CV
	 */
	public CSIBigDecimal getValorAReceber()
	{
		return recuperaCSIBigDecimal(POS_VALOR_A_RECEBER);
	}

	/**
	 * Recupera o valor do cupom de venda
	 * @return Valor do cupom de venda
	 */
	public CSIBigDecimal getValorCV()
	{
		return recuperaCSIBigDecimal(POS_VALOR_CV);
	}

	/**
	 * Recuperar o valor total do ultimo CNV
	 * @return Valor total do ultimo CNV
	 */
	public CSIBigDecimal getValorTotalCNV()
	{
		return recuperaCSIBigDecimal(POS_VALOR_TOTAL_CNV);
	}

	/**
	 * Grava a informacao sobre determinado nome ."dado" na CMOS fisica
	 * @param nome Nome referente aos dados
	 * @param valor Valor a ser colocado na CMOS (Serializable)
	 * @throws ExcecaoNaoLocal Excecao sobre CMOS cheia ou caso nao possa gravar na CMOS
	 */
	public synchronized void gravaDados(String nome, Serializable valor) throws ExcecaoNaoLocal
	{
		boolean estavaEmTransacao = emTransacao;
		if (!emTransacao)
			this.beginTransaction();

		if (nome.length() > 6)
			nome = nome.substring(0, 6);

		int posDiretorio = espelho.length - tamanhoDiretorio;
		int tamCMOS = posDiretorio - tamanhoBytesControle;
		boolean fim = false;
		boolean achou = false;
		int posicaoNaCMOS = 0;
		int tamanhoAtual = 0;
		byte[] directoryEntry = new byte[8];

		// Recuperar nome:
		char[] nomeEntry = new char[6];
		try
		{
			while (!fim && !achou)
			{
				// If all 2048 directory bytes are in use, there is no free slot, so the CMOS is
				// reported full.
				if (posDiretorio == espelho.length)
					throw new ExcecaoNaoLocal(new ExcecaoCMOSCheia());

				System.arraycopy(espelho, posDiretorio, directoryEntry, 0, 8);
				byte tam1 = directoryEntry[6];
				byte tam2 = directoryEntry[7];
				tamanhoAtual = bytes2int(tam1, tam2);
				if (tamanhoAtual == 0)
				{
					fim = true;
					continue;
				}
				for (int i = 0; i < 6; i++)
					nomeEntry[i] = (char) directoryEntry[i];

				boolean igual = true;
				int tamNome = nome.length();
				for (int i = 0; i < 6 && igual; i++)
				{
					if (i == tamNome)
					{
						igual = (nomeEntry[i] == (char)0);
						break;
					}
					else
						if (i < tamNome && nomeEntry[i] == (char)0)
							igual = false;
						else
							if (nome.charAt(i) != nomeEntry[i])
								igual = false;
				}

				if (igual)
					achou = true;
				else
				{
					posDiretorio += 8;
					posicaoNaCMOS += tamanhoAtual;
				}
			}
			// An existing name is an error here; use atualizaDados or colocaDados to replace it.
			// This throw and the full-directory throw above do not roll back a transaction opened
			// by this method.
			if (achou)
				throw new ExcecaoNaoLocal(new ExcecaoObjetoJaExistente("PER47"));

			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bout);
			out.writeObject(valor);
			out.close();
			byte[] bytes = bout.toByteArray();
			// Space check against the data region only. The directory slot was already confirmed
			// free by the loop above.
			if (tamCMOS - posicaoNaCMOS < bytes.length)
			{
				if (!estavaEmTransacao)
					this.rollbackTransaction();
				throw new ExcecaoNaoLocal(new ExcecaoCMOSCheia());
			}

			System.arraycopy(bytes, 0, espelho, posicaoNaCMOS, bytes.length);

			espelho[posDiretorio + 6] = (byte) (bytes.length / 256);
			espelho[posDiretorio + 7] = (byte) (bytes.length % 256);

			// Gravar o nome do objeto no diretorio:
			byte[] byteNomeEntry = new byte[6];
			for (int i = 0; i < nome.length(); i++)
				byteNomeEntry[i] = (byte) nome.charAt(i);
			System.arraycopy(byteNomeEntry, 0, espelho, posDiretorio, 6);
		}
		catch (IOException e)
		{
			throw new ExcecaoNaoLocal(new ExcecaoPerifericos(this, "PER48", e));
		}

		if (!estavaEmTransacao)
		{
			try
			{
				this.commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				if (e.getExcecaoOriginal() instanceof ExcecaoPerifericos)
					throw e;
				else
				{
					// Se chegou aqui algo muito estranho aconteceu
					CSIDebug.println("Erro!!! Não deveria ocorrer!!!");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Le a informacao sobre determinado nome ."dado" na CMOS fisica
	 * @param nome Nome referente aos dados
	 * @return Dado lido
	 * @throws ExcecaoNaoLocal
	 */
	public synchronized Object leDados(String nome) throws ExcecaoNaoLocal
	{
		int posDiretorio = espelho.length - tamanhoDiretorio;
		boolean fim = false;
		boolean achou = false;
		int posicaoNaCMOS = 0;
		int tamanhoAtual = 0;
		Object result = null;
		if (nome.length() > 6)
			nome = nome.substring(0, 6);
		char[] nomeEntry = new char[6];
		byte[] directoryEntry = new byte[8];
		try
		{
			// O objetivo deste while e calcular a posicao na CMOS (fisica) onde se
			// encontra um objeto.
			while (!fim && !achou)
			{
				// Recuperar nome:
				System.arraycopy(espelho, posDiretorio, directoryEntry, 0, 8);
				byte tam1 = directoryEntry[6];
				byte tam2 = directoryEntry[7];
				tamanhoAtual = bytes2int(tam1, tam2);
				if (tamanhoAtual == 0)
				{
					fim = true;
					continue;
				}
				for (int i = 0; i < 6; i++)
					nomeEntry[i] = (char) directoryEntry[i];
				boolean igual = true;
				int tamNome = nome.length();
				for (int i = 0; i < 6 && igual; i++)
				{
					if (i == tamNome)
					{
						igual = (nomeEntry[i] == (char)0);
						break;
					}
					else
						if (i < tamNome && nomeEntry[i] == (char)0)
							igual = false;
						else
							if (nome.charAt(i) != nomeEntry[i])
								igual = false;
				}
				if (igual)
					achou = true;
				else
				{
					posDiretorio += 8;
					posicaoNaCMOS += tamanhoAtual;
				}
			}
			if (!achou)
				throw new ExcecaoNaoLocal(new ExcecaoObjetoInexistente("PER45"));

			// Recuperar o valor na CMOS e depois desserializar:
			byte[] obj = new byte[tamanhoAtual];
			System.arraycopy(espelho, posicaoNaCMOS, obj, 0, tamanhoAtual);
			ByteArrayInputStream barr = new ByteArrayInputStream(obj);
			ObjectInputStream objInp = new ObjectInputStream(barr);
			result = objInp.readObject();
			objInp.close();
		}
		catch (IOException e)
		{
			throw new ExcecaoNaoLocal(new ExcecaoPerifericos(this, "PER48", e));
		}
		catch (ClassNotFoundException e)
		{
			throw new ExcecaoNaoLocal(new ExcecaoPerifericos(this, "PER46", e));
		}
		return result;
	}

	/**
	 * Limpa a CMOS fisica ou eprom, preservando a area de controle
	 * @throws ExcecaoNaoLocal
	 */
	public synchronized void limpa() throws ExcecaoNaoLocal
	{
		boolean estavaEmTransacao = emTransacao;
		if (!emTransacao)
			this.beginTransaction();

		int posDiretorio = espelho.length - tamanhoDiretorio;
		int posControle = posDiretorio - tamanhoBytesControle;

		// The fixed-field area between posControle and posDiretorio is skipped, so counters and
		// totals survive a clear.
		for (int i = 0; i < posControle; i++)
			espelho[i] = (byte) 0;

		for (int i = posDiretorio; i < espelho.length; i++)
			espelho[i] = (byte) 0;

		if (!estavaEmTransacao)
		{
			try
			{
				this.commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				if (e.getExcecaoOriginal() instanceof ExcecaoPerifericos)
					throw e;
				else
				{
					// Se chegou aqui algo muito estranho aconteceu
					CSIDebug.println("Erro!!! Não deveria ocorrer!!!");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Limpa totalmente a CMOS, inclusive a area de controle e o diretorio
	 * @throws ExcecaoNaoLocal
	 */
	public synchronized void limpaTudo() throws ExcecaoNaoLocal
	{
		boolean estavaEmTransacao = emTransacao;
		if (!emTransacao)
			this.beginTransaction();

		for (int i = 0; i < espelho.length; i++)
			espelho[i] = (byte) 0;

		if (!estavaEmTransacao)
		{
			try
			{
				this.commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				if (e.getExcecaoOriginal() instanceof ExcecaoPerifericos)
					throw e;
				else
				{
					// Se chegou aqui algo muito estranho aconteceu
					CSIDebug.println("Erro!!! Não deveria ocorrer!!!");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Recupera da CMOS um valor do tipo CSIBigDecimal
	 * @param posicao Posicao na CMOS onde o valor inicia (em bytes)
	 * @return Valor armazenado na CMOS
	 */
	private synchronized CSIBigDecimal recuperaCSIBigDecimal(int posicao)
	{
		// Reads a fixed width of 22 characters and trims the space padding before parsing.
		String str = recuperaString(posicao, CMOS.TAM_MAX_CSIBIGDECIMAL).trim();
		return new CSIBigDecimal(str);
	}

	/**
	 * Recupera da CMOS um valor inteiro
	 * @param posicao Posicao na CMOS onde o valor inicia (em bytes)
	 * @return Valor armazenado na CMOS
	 */
	private synchronized int recuperaInt(int posicao)
	{
		int result = 0;
		posicao = posicao + inicioRegiaoPerifericos;
		// Each byte is masked after the shift so that sign extension of a negative byte does not
		// set the higher bits.
		result |= ((int) espelho[posicao + 0] << 24) & 0xff000000;
		result |= ((int) espelho[posicao + 1] << 16) & 0xff0000;
		result |= ((int) espelho[posicao + 2] << 8) & 0xff00;
		result |= (espelho[posicao + 3]) & 0xff;
		return result;
	}

	/**
	 * Recupera da CMOS um valor long
	 * @param posicao Posicao na CMOS onde o valor inicia (em bytes)
	 * @return Valor armazenado na CMOS
	 */
	private synchronized long recuperaLong(int posicao)
	{
		long result = 0;
		posicao = posicao + inicioRegiaoPerifericos;
		result |= ((long) espelho[posicao + 0] << 56) & 0xff00000000000000L;
		result |= ((long) espelho[posicao + 1] << 48) & 0xff000000000000L;
		result |= ((long) espelho[posicao + 2] << 40) & 0xff0000000000L;
		result |= ((long) espelho[posicao + 3] << 32) & 0xff00000000L;
		result |= ((long) espelho[posicao + 4] << 24) & 0xff000000L;
		result |= ((long) espelho[posicao + 5] << 16) & 0xff0000L;
		result |= ((long) espelho[posicao + 6] << 8) & 0xff00L;
		result |= (long) espelho[posicao + 7] & 0xffL;
		return result;
	}

	/**
	 * Recupera da CMOS um valor do tipo short
	 * @param posicao Posicao na CMOS onde o valor inicia (em bytes)
	 * @return Valor armazenado na CMOS
	 */
	private synchronized short recuperaShort(int posicao)
	{
		int result = 0;
		posicao = posicao + inicioRegiaoPerifericos;
		result |= ((int) espelho[posicao + 0] << 8) & 0xff00;
		result |= (espelho[posicao + 1]) & 0xff;
		return (short) result;
	}

	/**
	 * Recupera da CMOS um valor de strings
	 * @param posicao Posicao na CMOS onde o valor inicia (em bytes)
	 * @return Valor armazenado na CMOS
	 */
	private synchronized String recuperaString(int posicao, int tamanho)
	{
		char[] array = new char[tamanho];
		posicao = posicao + inicioRegiaoPerifericos;
		for (int i = 0; i < tamanho; i++)
			array[i] = (char) espelho[posicao + i];
		return new String(array);
	}

	/**
	 * Recarrega o espelho atual da CMOS a partir das informaçoes na CMOS real.
	 */
	protected abstract void reload() throws ExcecaoNaoLocal;

	/**
	 * Remove a informacao sobre determinado nome ."dado" na CMOS fisica
	 * @param nome Nome referente aos dados
	 * @throws ExcecaoNaoLocal
	 */
	public synchronized void removeDados(String nome) throws ExcecaoNaoLocal
	{
		boolean estavaEmTransacao = emTransacao;
		if (!emTransacao)
			this.beginTransaction();

		if (nome.length() > 6)
			nome = nome.substring(0, 6);
		int posDiretorio = espelho.length - tamanhoDiretorio;
		int posControle = posDiretorio - tamanhoBytesControle;
		boolean fim = false;
		boolean achou = false;
		int posicaoNaCMOS = 0;
		int tamanhoAtual = 0;
		int tamanhoRemovido = 0;
		int posicaoRemovido = 0;
		int posicaoDirRemovido = 0;
		byte[] directoryEntry = new byte[8];
		char[] nomeEntry = new char[6];
		while (!fim)
		{	
			// Recuperar nome:
			System.arraycopy(espelho, posDiretorio, directoryEntry, 0, 8);
			byte tam1 = directoryEntry[6];
			byte tam2 = directoryEntry[7];
			tamanhoAtual = bytes2int(tam1, tam2);
			if (tamanhoAtual == 0)
			{
				fim = true;
				continue;
			}
			for (int i = 0; i < 6; i++)
				nomeEntry[i] = (char) directoryEntry[i];
			boolean igual = true;
			int tamNome = nome.length();
			for (int i = 0; i < 6 && igual; i++)
			{
				if (i == tamNome)
				{
					igual = (nomeEntry[i] == (char) 0);
					break;
				}
				else
					if (i < tamNome && nomeEntry[i] == (char)0)
						igual = false;
					else
						if (nome.charAt(i) != nomeEntry[i])
							igual = false;
			}
			if (igual)
			{
				achou = true;
				posicaoRemovido = posicaoNaCMOS;
				posicaoDirRemovido = posDiretorio;
				tamanhoRemovido = tamanhoAtual;
			}
			posDiretorio += 8;
			posicaoNaCMOS += tamanhoAtual;
		}
		// This throw leaves a transaction opened by this call open.
		if (!achou)
			throw new ExcecaoNaoLocal(new ExcecaoObjetoInexistente("PER45"));

		byte[] aux = new byte[espelho.length];
		System.arraycopy(espelho, 0, aux, 0, posicaoRemovido);
		System.arraycopy(espelho, posicaoRemovido + tamanhoRemovido, aux, posicaoRemovido,
			posicaoNaCMOS - posicaoRemovido - tamanhoRemovido);
		int iniDiretorio = espelho.length - tamanhoDiretorio;
		System.arraycopy(espelho, iniDiretorio, aux, iniDiretorio, posicaoDirRemovido - iniDiretorio);
		// Later directory entries move up by 8 bytes, so their order, and therefore the data
		// offsets computed from it, stays consistent with the compacted data.
		System.arraycopy(espelho, posicaoDirRemovido + 8, aux, posicaoDirRemovido, posDiretorio - posicaoDirRemovido - 8);
		System.arraycopy(espelho, posControle, aux, posControle, tamanhoBytesControle);
		System.arraycopy(aux, 0, espelho, 0, aux.length);

		if (!estavaEmTransacao)
		{
			try
			{
				this.commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				if (e.getExcecaoOriginal() instanceof ExcecaoPerifericos)
					throw e;
				else
				{
					// Se chegou aqui algo muito estranho aconteceu
					CSIDebug.println("Erro!!! Não deveria ocorrer!!!");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Desfaz a transacao
	 */
	public synchronized void rollbackTransaction() throws ExcecaoNaoLocal
	{
		if (!emTransacao)
			throw new ExcecaoNaoLocal(new ExcecaoNaoEmTransacao("PER43"));
		// Restores the snapshot taken at begin. Nothing is written to the device, because only
		// commit calls efetivaGravacao.
		System.arraycopy(espelhoAnterior, 0, espelho, 0, espelho.length);
		emTransacao = false;
		this.notifyAll();
	}

	/**
	 * Coloca na CMOS a aliquota de tributacao
	 * @param tributacao Indice da tributacao associada a ser armazenada
	 * @param valor Aliquota encontrada
	 * @throws ExcecaoNaoLocal
	 */
	public void setAliquotaTributacao(int tributacao, CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		// Converts to hundredths and narrows to short, so values above 327.67 do not fit. For
		// 18.00 the stored value is 1800.
		short aux = (short) valor.movePointRight(2).intValue();
		armazena(aux, POS_ALIQUOTAS_TRIBUTACAO[tributacao]);
	}

	/**
	 * Coloca na CMOS o Codigo ANF
	 * @param Codigo a ser armazenado
	 * @throws ExcecaoNaoLocal
	 */
	public void setCodigoANF(String valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_CODIGO_ANF, 4);
	}

	/**
	 * Coloca na CMOS o Contador de cancelamento do inicio do dia (do ECF)
	 * @param Contador de cancelamento do inicio do dia a ser armazenado
	 * @throws ExcecaoNaoLocal
	 */
	public void setContadorCancelamentoInicioDia(int valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_CONT_CANCELAM_INICIO_DIA);
	}

	/**
	 * Coloca na CMOS o Contador de contador de itens de venda
	 * @param Contador de itens de venda
	 * @throws ExcecaoNaoLocal
	 */
	public void setContadorItensVenda(int valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_CONT_ITENS_VENDA);
	}

	/**
	 * Coloca na CMOS o numero do cupom do ECF no inicio do dia
	 * @param Cupom no inicio do dia
	 * @throws ExcecaoNaoLocal
	 */
	public void setCupomInicioDia(int valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_CUPOM_INICIO_DIA);
	}

	/**
	 * Coloca na CMOS o estado da impressora
	 * @param Estado da impressora a ser colocado na CMOS
	 * @throws ExcecaoNaoLocal
	 */
	public void setEstadoImpressora(long valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_ESTADO_IMPRESSORA);
	}

	/**
	 * Coloca na CMOS a Forma de pagamento do ultimo CNV
	 * @param Forma de pagamento
	 * @throws ExcecaoNaoLocal
	 */
	public void setFormaPagamentoDoCNV(String valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_FORMA_PAGAMENTO_CNV, 4);
	}

	/**
	 * Coloca na CMOS o grande totalizador Anterior
	 * @param Grande totalizador geral anterior
	 * @throws ExcecaoNaoLocal
	 */
	public void setGTAnterior(CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_GT_ANTERIOR);
	}

	/**
	 * Coloca na CMOS o indicador da posicao do ultimo comando impresso
	 * @param Posicao do ultimo comando
	 * @throws ExcecaoNaoLocal
	 */
	public void setIndicadorPosicaoComando(int valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_INDICADOR_POSICAO_COMANDO);
	}

	/**
	 * Coloca na CMOS o indicador da posicao do ultimo comando executado no
	 * processador GIF.
	 * @param Valor a ser colocado na CMOS
	 * @throws ExcecaoNaoLocal
	 */
	public void setIndicadorPosicaoComandoGIF(int valor) throws ExcecaoNaoLocal
	{
		CSIDebug.println("EM SET INDICADOR POS COMANDO GIF... Valor :" + valor);
		this.armazena(valor, POS_INDICADOR_POSICAO_COMANDO_GIF);
	}

	/**
	 * Coloca na CMOS a informacao das aliquotas de tributacao
	 * @param Informacao de aliquotas de tributacao
	 * @throws ExcecaoNaoLocal
	 */
	public void setInfoAliquotas(String valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_INFO_ALIQUOTAS, 100);
	}

	/**
	 * Coloca na CMOS a informacao do cabecalho da NFR
	 * @param Informacoes do cabecalho da NFR
	 * @throws ExcecaoNaoLocal
	 */
	public void setInfoANF(String valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_INFO_ANF, 400);
	}

	/**
	 * Coloca na CMOS a informacao sobre pagamento
	 * @param valor Informacao sobre pagamento
	 * @throws ExcecaoNaoLocal
	 */
	public void setInfoPagamento(String valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_INFO_PAGTO, 400);
	}

	/**
	 * Coloca na CMOS a linha de comentario
	 * @param numLinha Numero da linha a ser colocada na CMOS
	 * @param valor Linha de comentario a ser colocada na CMOS
	 * @throws ExcecaoNaoLocal
	 */
	public void setLinhaComentario(int numLinha, String valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_LINHA_COMENTARIO[numLinha], 50);
	}

	/**
	 * Coloca na CMOS o numero do ultimo comando executado
	 * @param valor Numero do ultimo comando executado pela impressora
	 * @throws ExcecaoNaoLocal
	 */
	public void setNumeroComandoExecutado(int valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_NUMERO_COMANDO_EXECUTADO);
	}

	/**
	 * Coloca na CMOS o numero do ultimo cupom
	 * @param valor Numero do ultimo cupom
	 * @throws ExcecaoNaoLocal
	 */
	public void setNumeroUltimoCupom(int valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_NUMERO_ULTIMO_CUPOM);
	}

	/**
	 * Coloca na CMOS o codigo de operador
	 * @param Codigo do operador
	 * @throws ExcecaoNaoLocal
	 */
	public void setOperador(String valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_OPERADOR, 4);
	}

	/**
	 * Coloca na CMOS a informacao "e" certa ou nao a respeito do "primeiro do CV apos o cupom de venda"
	 * @param Informacao a ser colocada na CMOS
	 * @throws ExcecaoNaoLocal
	 */
	public void setPrimeiroCVAposCupomVenda(boolean valor) throws ExcecaoNaoLocal
	{
		// The boolean is stored as a 4-byte int, 1 or 0; any non-zero value reads back as true.
		this.armazena(valor ? 1 : 0, POS_PRIMEIRO_CV);
	}

	/**
	 * Coloca na CMOS a quantidade de linhas de comentario que existem
	 * @param valor Quantidade de linhas de comentario
	 * @throws ExcecaoNaoLocal
	 */
	public void setQuantLinhasComentario(int valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_QUANT_LINHAS_COMENTARIO);
	}

	/**
	 * Coloca na CMOS o total de cancelamentos de uma venda em curso
	 * @param Total de cancelamentos de uma venda
	 * @throws ExcecaoNaoLocal
	 */
	public void setTotalCancelamentos(CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_TOTAL_CANCELAMENTOS);
	}

	/**
	 * Coloca na CMOS o total de descontos de uma venda em curso
	 * @param Total de desconto de uma venda
	 * @throws ExcecaoNaoLocal
	 */
	public void setTotalDescontos(CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_TOTAL_DESCONTOS);
	}

	/**
	 * Coloca na CMOS o total de desconto no subtotal
	 * @param Total de desconto de uma venda em curso
	 * @throws ExcecaoNaoLocal
	 */
	public void setTotalDescontosSubtotal(CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_TOTAL_DESCONTOS_SUBTOTAL);
	}

	/**
	 * Coloca na CMOS o total da tributacao de uma venda em curso
	 * @param Total da tributacao 
	 * @throws ExcecaoNaoLocal
	 */
	public void setTotalTributacao(CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_TOTAL_TRIBUTACAO);
	}

	/**
	 * Coloca na CMOS o valor total de uma venda (Total do CV parcial)
	 * @param valor Total de uma venda em curso
	 * @throws ExcecaoNaoLocal
	 */
	public void setTotalVenda(CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_TOTAL_VENDA);
	}

	/**
	 * Coloca na CMOS o valor a receber de um cupom de venda
	 * @param Valor a ser recebido no final do CV
	 * @throws ExcecaoNaoLocal
	 */
	public void setValorAReceber(CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_VALOR_A_RECEBER);
	}

	/**
	 * Coloca na CMOS o valor do cupom de venda
	 * @param valor Valor do cupom de venda
	 * @throws ExcecaoNaoLocal
	 */
	public void setValorCV(CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_VALOR_CV);
	}

	/**
	 * Coloca na CMOS o valor total do ultimo CNV
	 * @param Valor total do ultimo CNV
	 * @throws ExcecaoNaoLocal
	 */
	public void setValorTotalCNV(CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_VALOR_TOTAL_CNV);
	}


	// Posicoes na CMOS das informacoes:

	//Indicador de CMOS iniciada:
	protected final static int POS_CMOS_INIC = 0;

	// Grande totalizador geral anterior
	protected final static int POS_GT_ANTERIOR = 4;

	// Cupom no inicio do dia
	protected final static int POS_CUPOM_INICIO_DIA = POS_GT_ANTERIOR + TM_CBD;

	// A quantidade de linhas de comentario e as linhas em si
	protected final static int POS_LINHA_COMENTARIO[] = {POS_CUPOM_INICIO_DIA + 4, POS_CUPOM_INICIO_DIA + 4 + 50, POS_CUPOM_INICIO_DIA + 4 + 50*2,
							POS_CUPOM_INICIO_DIA + 4 + 50*3, POS_CUPOM_INICIO_DIA + 4 + 50*4, POS_CUPOM_INICIO_DIA + 4 + 50*5, POS_CUPOM_INICIO_DIA+4+50*6,
							POS_CUPOM_INICIO_DIA + 4 + 50*7, POS_CUPOM_INICIO_DIA + 4 + 50*8, POS_CUPOM_INICIO_DIA + 4 + 50*9};
	/**
	 * Ten comment lines of 50 bytes each take 500 bytes, and the line count follows them.
	 */
	protected final static int POS_QUANT_LINHAS_COMENTARIO = POS_LINHA_COMENTARIO[0] + 500;

	// Numero do ultimo comando executado
	protected final static int POS_NUMERO_COMANDO_EXECUTADO = POS_QUANT_LINHAS_COMENTARIO + 4;

	// Indica a posicao na EEProm do diretorio, do ultimo comando confirmado na maquina
	protected final static int POS_INDICADOR_POSICAO_COMANDO = POS_NUMERO_COMANDO_EXECUTADO + 4;

	// Informacao se e' ou nao o primeiro cupom de venda apos um cupom fiscal (forma pagamento)
	protected final static int POS_PRIMEIRO_CV = POS_INDICADOR_POSICAO_COMANDO + 4;

	// Forma de pagamento do ultimo CNV
	protected final static int POS_FORMA_PAGAMENTO_CNV = POS_PRIMEIRO_CV + 4;

	// Valor total do ultimo CNV
	protected final static int POS_VALOR_TOTAL_CNV = POS_FORMA_PAGAMENTO_CNV + 4;

	// Contador do cancelamento de uma inicio do dia
	protected final static int POS_CONT_CANCELAM_INICIO_DIA = POS_VALOR_TOTAL_CNV + TM_CBD;

	// Contador de itens da venda
	protected final static int POS_CONT_ITENS_VENDA = POS_CONT_CANCELAM_INICIO_DIA + 4;

	// Total de descontos (CV)
	protected final static int POS_TOTAL_DESCONTOS = POS_CONT_ITENS_VENDA + 4;

	// Total de cancelamentos (CV)
	protected final static int POS_TOTAL_CANCELAMENTOS = POS_TOTAL_DESCONTOS + TM_CBD;

	// Valor a ser recebido no final do CV
	protected final static int POS_VALOR_A_RECEBER = POS_TOTAL_CANCELAMENTOS + TM_CBD;

	// Total dos descontos de subtotal
	protected final static int POS_TOTAL_DESCONTOS_SUBTOTAL = POS_VALOR_A_RECEBER + TM_CBD;

	// Total de tributacao do CV
	protected final static int POS_TOTAL_TRIBUTACAO = POS_TOTAL_DESCONTOS_SUBTOTAL + TM_CBD;

	// Aliquotas de tributacao
	protected final static int POS_ALIQUOTAS_TRIBUTACAO[] = {POS_TOTAL_TRIBUTACAO + TM_CBD,
							POS_TOTAL_TRIBUTACAO + TM_CBD + 2,
							POS_TOTAL_TRIBUTACAO + TM_CBD + 2*2,
							POS_TOTAL_TRIBUTACAO + TM_CBD + 2*3,
							POS_TOTAL_TRIBUTACAO + TM_CBD + 2*4,
							POS_TOTAL_TRIBUTACAO + TM_CBD + 2*5,
							POS_TOTAL_TRIBUTACAO + TM_CBD + 2*6,
							POS_TOTAL_TRIBUTACAO + TM_CBD + 2*7,
							POS_TOTAL_TRIBUTACAO + TM_CBD + 2*8,
							POS_TOTAL_TRIBUTACAO + TM_CBD + 2*9,
							POS_TOTAL_TRIBUTACAO + TM_CBD + 2*10,
							POS_TOTAL_TRIBUTACAO + TM_CBD + 2*11,
							POS_TOTAL_TRIBUTACAO + TM_CBD + 2*12,
							POS_TOTAL_TRIBUTACAO + TM_CBD + 2*13,
							POS_TOTAL_TRIBUTACAO + TM_CBD + 2*14,
							POS_TOTAL_TRIBUTACAO + TM_CBD + 2*15,
							POS_TOTAL_TRIBUTACAO + TM_CBD + 2*16,
							POS_TOTAL_TRIBUTACAO + TM_CBD + 2*17,
							POS_TOTAL_TRIBUTACAO + TM_CBD + 2*18,
							POS_TOTAL_TRIBUTACAO + TM_CBD + 2*19};

	// Numero do ultimo cupom
	protected final static int POS_NUMERO_ULTIMO_CUPOM = POS_ALIQUOTAS_TRIBUTACAO[0] + 40;

	// Estado da impressora
	protected final static int POS_ESTADO_IMPRESSORA = POS_NUMERO_ULTIMO_CUPOM + 4;

	// Valor do CV
	protected final static int POS_VALOR_CV = POS_ESTADO_IMPRESSORA + 8;

	// Codigo do operador
	protected final static int POS_OPERADOR = POS_VALOR_CV + TM_CBD;

	// Total da venda
	protected final static int POS_TOTAL_VENDA = POS_OPERADOR + 4;

	// Informacoes do cabecalho da nota fiscal resumida
	protected final static int POS_INFO_ANF = POS_TOTAL_VENDA + TM_CBD;

	// Informacoes sobre o pagamento
	protected final static int POS_INFO_PAGTO = POS_INFO_ANF + 400;

	// Informacoes das aliquotas
	protected final static int POS_INFO_ALIQUOTAS = POS_INFO_PAGTO + 400;

	// Indicador da posicao do ultimo comando executado
	protected final static int POS_INDICADOR_POSICAO_COMANDO_GIF = POS_INFO_ALIQUOTAS + 100;

	// Posicao do codigo ANF
	protected final static int POS_CODIGO_ANF = POS_INDICADOR_POSICAO_COMANDO_GIF + 4;

	// Indica a posicao na EEProm do diretorio, do ultimo comando confirmado na maquina
	protected final static int POS_INDICADOR_POSICAO_COMANDO_GIF2 = POS_CODIGO_ANF + 4;

	// Indica o número de linhas impressas no cupom
	protected final static int POS_INDICADOR_LINHA_IMPRESSA = POS_INDICADOR_POSICAO_COMANDO_GIF2 + 4;

	// Posicao da data de abertura
	protected final static int POS_DATA_ABERTURA = POS_INDICADOR_LINHA_IMPRESSA + 4;

	// Posicao do numero de serie
	protected final static int POS_NUM_SERIE = POS_DATA_ABERTURA + 8;

	// Diferenca das datas (Sat - Sys)
	protected final static int POS_DIFERENCA_DATAS = POS_NUM_SERIE + 8;

	// Indica a situação do comando de inicia dia até ser efetivamente executado.
	protected final static int POS_SIT_CMD_INIC_DIA = POS_DIFERENCA_DATAS + 8;

	// Indica a ultima data de movimento executado a reducao Z.
	protected final static int POS_DATA_MOV_ULT_REDUC = POS_SIT_CMD_INIC_DIA + 4;

	// Informa o tipo de cupom nao fiscal atual
	protected final static int POS_TIPO_NF = POS_SIT_CMD_INIC_DIA + 4;

	/**
	 * Obtem o tamanho da CMOS
	 * @return o tamanho da CMOS
	 */
	protected abstract int getTamanhoCMOS();
	/**
	 * Retorna o tamanho util da CMOS.
	 * O tamanho util e' definido ignorando a area de parametros e o diretorio.
	 */
	public int getTamanhoUtilCMOS()
	{
		// Data capacity is the total minus the directory and the fixed-field area.
		return getTamanhoCMOS() - tamanhoDiretorio - tamanhoBytesControle;
	}

	/**
	* Coloca na CMOS o indicador do número de linhas impressas.
	* @param Valor a ser colocado na CMOS
	* @throws ExcecaoNaoLocal
	*/
	public void setIndicadorLinhaImpressa(int valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_INDICADOR_LINHA_IMPRESSA);
	}

	/**
	* Coloca na CMOS o indicador da posicao do ultimo comando executado no
	* processador GIF.
	* @param Valor a ser colocado na CMOS
	* @throws ExcecaoNaoLocal
	*/
	public void setIndicadorPosicaoComandoGIF2(int valor) throws ExcecaoNaoLocal
	{
		CSIDebug.println("EM SET INDICADOR POS COMANDO GIF2... Valor :" + valor);
		this.armazena(valor, POS_INDICADOR_POSICAO_COMANDO_GIF2);
	}

	/**
	 * Recupera o valor do indicador da posicao ultimo comando impresso
	 *
	 */
	public int getIndicadorPosicaoComandoGIF2()
	{
		return recuperaInt(POS_INDICADOR_POSICAO_COMANDO_GIF2);
	}

	/**
	 * Recupera o valor do indicador da linha do cupom
	 *
	 */
	public int getIndicadorLinhaImpressa()
	{
		return recuperaInt(POS_INDICADOR_LINHA_IMPRESSA);
	}

	/**
	 * Retorna o tamanho total da area de CMOS; nesta classe sempre 0.
	 *
	 */
	public int getAreaTotalCMOS()
	{
		return 0;
	}

	public synchronized int areaCMOSUsada()
	{
		int total = 0;
		try
		{
			Vector vetor = getDiretorio();
			for (int cont = 0; cont < vetor.size(); cont++)
			{
				String elemento = (String) vetor.elementAt(cont);
				// Le o objeto para garantir que ele pode ser recuperado
				leDados(elemento);
				CSIDebug.println(cont + "=" + elemento + "(" + getTamanhoObjeto(elemento) + ")");
				total = total + getTamanhoObjeto(elemento);
			}
		}
		catch (Exception e)
		{}
		return total;
	}

	/**
	 * Grava a data de abertura do dia no ECF.
	 *
	 */
	public void setDataAbertura(String data) throws ExcecaoNaoLocal
	{
		this.armazena(data, POS_DATA_ABERTURA, 8);
	}

	/**
	 * Grava a data de movimento da ultima reducao Z.
	 *
	 */
	public void setDataMovUltReducao(String data) throws ExcecaoNaoLocal
	{
		this.armazena(data, POS_DATA_MOV_ULT_REDUC, 8);
	}

	/**
	 * Recupera a data de abertura do dia no ECF.
	 *
	 */
	public String getDataAbertura()
	{
		return recuperaString(POS_DATA_ABERTURA, 8);
	}

	/**
	 * Retorna a data de movimento do ultimo reducao Z.
	 *
	 */
	public String getDataMovUltReducao()
	{
		return recuperaString(POS_DATA_MOV_ULT_REDUC, 8);
	}

	/**
	 * Recupera o número de série do ECF.
	 *
	 */
	public String getNumSerie()
	{
		return recuperaString(POS_NUM_SERIE, 7).trim();
	}

	/**
	 * Grava o número de série do ECF.
	 *
	 */
	public void setNumSerie(String valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_NUM_SERIE, 7);
	}

	/**
	 * Retorna o tipo do periferico.
	 *
	 */
	public long getTipoPeriferico()
	{
		return 512L;
	}

	/**
	 * Retorna a diferenca entre a data do ECF e a data local.
	 *
	 */
	public long getDiferencaDatas()
	{
		return recuperaLong(POS_DIFERENCA_DATAS);
	}

	/**
	 * Grava a diferenca entre a data do ECF e a data local.
	 *
	 */
	public void setDiferencaDatas(long valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_DIFERENCA_DATAS);
	}

	/**
	 * Retorna o status do comando de inicia dia.
	 *
	 */
	public int getSitCmdIniciaDia()
	{
		return recuperaInt(POS_SIT_CMD_INIC_DIA);
	}

	/**
	 * Grava o status do comando de inicia dia.
	 *
	 */
	public void setSitCmdIniciaDia(int valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_SIT_CMD_INIC_DIA);
	}

	/**
	 * Retorna o flag indicando que a CMOS foi inicializada.
	 *
	 */
	public int getCMOSInic()
	{
		return recuperaInt(POS_CMOS_INIC);
	}

	/**
	 * Grava o flag indicando que a CMOS foi inicializada.
	 *
	 */
	public void setCMOSInic(int valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_CMOS_INIC);
	}

	/**
	 * Inicia a CMOS Fisica
	 */
	public void inicializaCMOS()
	{
		CSIDebug.println ("Construtor da superclasse CMOS");

		// A 0 flag means the fixed fields were never set. Both GIF indicators are set to -1 before
		// the flag is written, so the flag is set only after the indicators.
		if (this.getCMOSInic() == 0)
		{	
			CSIDebug.println ("CMOS NAO INICIALIZADA!!!");
			try
			{
				this.setIndicadorPosicaoComandoGIF (0xffffffff);
				this.setIndicadorPosicaoComandoGIF2(0xffffffff);
				this.setCMOSInic(1);
			}
			catch (ExcecaoNaoLocal e)
			{
				CSIDebug.println (e);
			}
		}
		else
		{
			CSIDebug.println("CMOS INICIALIZADA!!!");
		}
	}

	/**
	 * Obtem o tipo do cupom nao fiscal.
	 *
	 */
	public int getTipoCupomNaoFiscal()
	{
		return recuperaInt(POS_TIPO_NF);
	}

	/**
	 * Grava o tipo do cupom nao fiscal.
	 *
	 */
	public void setTipoCupomNaoFiscal(int valor) throws ExcecaoNaoLocal
	{
		this.armazena(valor, POS_TIPO_NF);
	}
}

/*
 * Controls a fiscal printer over a serial protocol by building this model's command byte strings
 * on top of the generic ImpressoraFiscal base. The constructor sets capability flags through the
 * base class and gets the shared protocol and cache instances. It then opens communication and
 * reads the last coupon number, the serial number, the fiscal state, the tax and payment tables
 * and the daylight-saving flag, saving some of these to CMOS. Commands go out through envia, and
 * results are decoded afterwards from the resposta buffer. Barcode printing runs in steps and
 * records its progress in the CMOS command-position indicator, so that a resend can resume where
 * it stopped; ajustaPosicaoComando and setIndicadorPosCmd keep that indicator current before an
 * error propagates.
 */
package com.fensaro.devices.ibm.kr4;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoDocumentoNaoInserido;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class ImpressoraFiscalIBMKR4 extends ImpressoraFiscal {

    // protocolo de comunicação
    private ProtocoloIBMKR4 protocolo;
    /**
     * Shared cache instance obtained in the constructor; if it cannot be obtained, construction
     * fails with an initialization exception carrying the cause's code.
     */
    private CacheIBMKR4 cacheImp;

    /**
     * Snapshot of the CMOS printer state taken once in the constructor; imprimeCodigoBarra tests
     * bit 0x4 of it to decide whether a resend resumes from the stored position.
     */
    private long flagEstado;

    /**
     * First two characters of the serial number read at construction; idImpressora2 holds
     * characters 2 and 3.
     */
    private String idImpressora;
    private String idImpressora2;

    // substitui caracter \n por espaços em branco
    private String substituiCaracterQuebraLinha(String linha, int tamEspacoInicial) {
        String linhaFinal = "";
        String linhaFormatada = "";
        
        if (linha.indexOf("\n") != -1) {
            boolean primeiraLinha = true;
            while (linha.indexOf("\n") != -1) {
                linhaFormatada = linha.substring(0, linha.indexOf("\n"));
                if (!primeiraLinha) {
                    tamEspacoInicial = 0;
                }
                // Example with a width of 48 and an indent of 5: a 50-character segment is cut to
                // 48 - 6 = 42 characters.
                if ((tamEspacoInicial + linhaFormatada.length()) > getTamanhoMaximoLinhaTexto()) {
                    linhaFormatada = linhaFormatada.substring(0, getTamanhoMaximoLinhaTexto() - (tamEspacoInicial + 1));
                } else {
                    // Example with a width of 48 and an indent of 0: a 10-character segment gets a
                    // fill of 48 - 1 - 10 = 37 ' ' characters.
                    linhaFormatada = linhaFormatada + Formatador.justificarTexto("", getTamanhoMaximoLinhaTexto() - (tamEspacoInicial + 1) - linhaFormatada.length(), true, ' ');
                }
                linhaFinal = linhaFinal + linhaFormatada + linha.substring(linha.indexOf("\n") + 1);
                linha = linha.substring(linha.indexOf("\n") + 1);
            }
        } else {
            linhaFinal = linha;
        }
        return linhaFinal;
    }

    public ImpressoraFiscalIBMKR4(CMOS cmos, String serial, String baudRatio, String dataBits,
    	String parity, String stopBits)
        throws ExcecaoPerifericos {

        super(
            cmos,
            true, 6, 15, 8, true, false, true, true, true, false,
            48, true, 2, true, 1, true, false, true, true, true,
            true, 500, false, true, 9, true, false, true, false, 29,
            true, false, true, false, false, false, true, 300, true, true,
            false, 8, true, true, true, true);

        CSIDebug.println("Criando a impressora IBMKR4!");

        CSIDebug.println("ImpressoraFiscalIBMKR4 -> data de Abertura CMOS = " + cmos.getDataAbertura());
        CSIDebug.println("ImpressoraFiscalIBMKR4 -> data mov ult reduc CMOS = " + cmos.getDataMovUltReducao());

        try {
            protocolo = ProtocoloIBMKR4.getInstanciaProtocolo();
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }
        try {
            cacheImp = CacheIBMKR4.getInstanciaCache();
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }

        // Communication must be open and resposta allocated before the first envia below, which
        // reads the last coupon number.
        abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);
        resposta = new byte[2000];

        // If reading the receivable value from CMOS throws anything, it is reset to zero, and a
        // failure to reset is ignored.
        try {
            cmos.getValorAReceber();
        } catch (Exception e) {
            try {
                cmos.setValorAReceber(CSIBigDecimal.getZero());
            } catch (ExcecaoNaoLocal ee) {};
        }
        try {
			// Expects 3 response bytes and decodes the coupon number with bcdToLong(resposta, 1,
			// 3). Any failure in this block is only logged, so construction continues even without
			// a coupon number.
			byte[] comando = StringUtil.asciiToByteArray("\034\036");
			envia(comando, 3, 60000);
			
			int numero = (int) bcdToLong(resposta, 1, 3);
            try {
            	// CMOS writes are wrapped in a transaction; on failure it is rolled back and any
            	// rollback error is ignored.
            	cmos.beginTransaction();
                cmos.setNumeroUltimoCupom(numero);
                cmos.commitTransaction();
            } catch (ExcecaoNaoLocal e) {
            	try {
            		cmos.rollbackTransaction();
            	} catch (Throwable t) {}
            }
        } catch (Throwable t) {
        	CSIDebug.println("ImpressoraFiscalIBMKR4 -> erro lendo num. cupom");
        	CSIDebug.println(t);
        }

        // caracteres de moldura usados nas linhas do cupom
        CANTO_SUPERIOR_ESQUERDO = new String(new byte[]{(byte)0xc9});
        // new String(byte[]) decodes each single byte with the platform default charset.
        CANTO_SUPERIOR_DIREITO = new String(new byte[]{(byte)0xbb});
        CANTO_INFERIOR_ESQUERDO = new String(new byte[]{(byte)0xc8});
        CANTO_INFERIOR_DIREITO = new String(new byte[]{(byte)0xbc});
        TRACO_HORIZONTAL = new String(new byte[]{(byte)0xcd});
        TRACO_VERTICAL = new String(new byte[]{(byte)0xba});
        JUNCAO_SUPERIOR_FORMATO_T = new String(new byte[]{(byte)0xcb});
        JUNCAO_INFERIOR_FORMATO_T = new String(new byte[]{(byte)0xca});
        JUNCAO_CENTRAL_FORMATO_T = new String(new byte[]{(byte)0xce});
        JUNCAO_LATERAL_ESQUERDA = new String(new byte[]{(byte)0xcc});
        JUNCAO_LATERAL_DIREITA = new String(new byte[]{(byte)0xb9});

        // Any ExcecaoErroImpressora in this block closes communication and is rethrown as
        // ExcecaoPerifericos PER727.
        try {
			idImpressora = getLeituraNumeroSerie().substring(0, 2);
			idImpressora2 = getLeituraNumeroSerie().substring(2, 4);
			getEstadoFiscal();

			flagEstado = cmos.getEstadoImpressora();
			inicializaTabelaAliquotas();
			inicializaTabelaANFsPagamentos();
			
			try {
				// Reading the last reduction date here only logs it; its errors are swallowed so
				// initialization goes on.
				Data dtmov = leDataMovUltReduc();
				if (dtmov != null)
					CSIDebug.println("data mov ult reduc: " + dtmov.getDia() + "/" + dtmov.getMes() + "/" + dtmov.getAno());
				else
					CSIDebug.println("data mov ult reduc: null");
			} catch (Throwable t) {
				CSIDebug.println("ImpressoraFiscalIBMKR4 -> erro lendo data mov ult reduc");
				CSIDebug.println(t);
			}

			// carregando status do horario de verao
			protocolo.retornoVariaveis(0x11, 0x01, resposta);
			// Daylight saving is taken as active when bit 0x02 of the first byte returned for
			// variables 0x11/0x01 is set.
			setHorarioVeraoAtivo(protocolo.bitAceso(resposta[0], 0x02) );

			System.out.println("Horario Verao ativo = "+getHorarioVeraoAtivo());

		} catch (ExcecaoErroImpressora e) {
			protocolo.fecharComunicacao();
			throw new ExcecaoPerifericos(this, "PER727", e);
		} // try-catch
		
		try {
            // Only these three model names get the capabilities re-applied; an error while reading
            // the model is logged, not thrown.
            if (getModeloECF().equals("MP-2000 TH FI") 
                    || getModeloECF().equals("MP-2100 TH FI")
                    || getModeloECF().equals("MP-3000 TH FI")) {
                defineCaracteristicas(
                        true, 6, 15, 8, true, false, true, true, true, false,
                        48, true, 2, true, 1, true, false, true, true, true,
                        true, 500, false, true, 9, true, false, true, false, 29,
                        true, false, true, false, false, true, true, 300, true, true,
                        false, 8, true, true, true, true);
            }
        }  catch (ExcecaoErroImpressora e) {
            CSIDebug.println(e);
        }

    }

    /**
     * Sends two commands in order, each with resend cleared and an 8-second timeout, expecting no
     * response bytes. If the first throws, the second is never sent.
     */
    private void estornoCV() throws ExcecaoErroImpressora {
        byte[] comando = StringUtil.asciiToByteArray("\034f");
        setFlagReenvio(false);
        envia(comando, 0, 8000);
        comando = StringUtil.asciiToByteArray("\034\025");
        setFlagReenvio(false);
        envia(comando, 0, 8000);
    }

    /**
     * Needs exactly one argument, the port name, and exits with status 1 otherwise. Serial
     * settings are fixed at 9600 baud, 8 data bits, no parity and 2 stop bits.
     */
    public static void main(String[] args) {
        if (args.length != 1) {
            System.out.print("Por favor, especifique o nome da porta serial ");
            System.out.println("na linha de comando.");
            System.out.println("Exemplo: java ImpressoraFiscalBematech COM1");
            System.exit(1);
        }
        ImpressoraFiscal.main(
        	new String[]{"com.fensaro.devices.ibm.kr4.ImpressoraFiscalIBMKR4", 
        		args[0], "9600", "8", "N", "2"});
    }

    /**
     * Always rethrows e. A fiscal error resets the CMOS indicator to 0. Any other error sets the
     * indicator to pos only if the command had been accepted, then marks the error not accepted
     * and resendable. Callers catch ExcecaoErroFiscal to note a fiscal failure and let other
     * errors escape.
     */
    private void ajustaPosicaoComando(ExcecaoErroImpressora e, int pos)
    	throws ExcecaoErroImpressora {
    	if (e instanceof ExcecaoErroFiscal) {
    		setIndicadorPosCmd(0);
    	} else {
			if (e.getComandoAceito()) {
				setIndicadorPosCmd(pos);
			}
			e.setComandoAceito(false);
			e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
    	}	
    	throw e;
    }
    
    /**
     * A CMOS write failure becomes PER730, flagged as accepted and not resendable.
     */
    private void setIndicadorPosCmd(int pos)
    	throws ExcecaoErroImpressora {
    	try {
			cmos.setIndicadorPosicaoComando(pos);
    	} catch (ExcecaoNaoLocal ex) {
    		ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(true);
			ee.setPodeReenviar(false);
			throw ee;
    	}
    }
    
    /**
    * Cancela o cheque/autenticacao. Se o documento nao estiver inserido,
    * lanca ExcecaoDocumentoNaoInserido permitindo o reenvio.
    */
    public void cancelaChequeAutenticacao() throws ExcecaoErroImpressora {
        byte[] comando = StringUtil.asciiToByteArray("\034>1");
        try {
            envia(comando, 0, 60000);
        } catch (ExcecaoErroImpressora impressora) {
            ExcecaoErroImpressora e = impressora;
            // PER83 from the printer is turned into a missing-document error PER739, which may be
            // resent; any other error propagates unchanged.
            if (e.getCodigo().equals("PER83")) {
            	e = new ExcecaoDocumentoNaoInserido("PER739");
            	e.setComandoAceito(false);
            	e.setPodeReenviar(true);
            }
            throw e;
        }
    }

	/**
	 * Reads day, month and year as single BCD bytes at offsets 292 to 294 of a 308-byte response.
	 * On failure it falls back to the CMOS string, read as two day characters, two month
	 * characters and the rest as the year. If that also fails, a no-communication error is
	 * rethrown; otherwise 0/0/0 is used.
	 */
	private Data leDataMovUltReduc()
		throws ExcecaoErroImpressora {

		Data dtUltMov = null;

		int dia, mes, ano;
		byte[] comando = new byte[3];
		comando[0] = 28;
		comando[1] = 62;
		comando[2] = 55;
		try {
			envia(comando, 308, 60000);
			dia = (int) bcdToLong(resposta, 292, 1);
			mes = (int) bcdToLong(resposta, 293, 1);
			ano = (int) bcdToLong(resposta, 294, 1);
		} catch (ExcecaoErroImpressora e) {
			CSIDebug.println("ImpressoraFiscalIBMKR4::leDataMovUltReduc() -> erro lendo data mov ult reduc imp");
			try {
	            String data = cmos.getDataMovUltReducao();
	            CSIDebug.println("ImpressoraFiscalIBMKR4::leDataMovUltReduc() -> data CMOS = '" + data + "'");
				dia = Integer.parseInt(data.substring(0, 2));
				mes = Integer.parseInt(data.substring(2, 4));
				ano = Integer.parseInt(data.substring(4));
			} catch (Throwable t) {
				CSIDebug.println("ImpressoraFiscalIBMKR4::leDataMovUltReduc() -> erro data mov ult reduc CMOS");
				CSIDebug.println(t);

				if (e instanceof ExcecaoErroImpressoraSemComunicacao) {
					CSIDebug.println("ImpressoraFiscalIBMKR4::leDataMovUltReduc() -> imp. sem comunicacao");
					throw e;
				}

				dia = mes = ano = 0;
			}
		}
		
		// If Data rejects the values, for instance 0/0/0, the exception is swallowed and null is
		// returned.
		try {
			dtUltMov = new Data(dia, mes, ano);
		} catch (Exception e) {}

		return dtUltMov;
	}

	/**
	 * Running count of non-fiscal lines printed by imprimeCodigoBarra. It persists across calls
	 * and is used modulo 11 to decide when to feed paper before a barcode.
	 */
	private int numLinhasCNF = 0;

	/**
	 * Reads the first 8 characters, with index 0 worth 128 and index 7 worth 1; for example
	 * "00000101" gives 5. Values of 128 or more wrap in byte arithmetic, so "10000000" gives -128.
	 */
	private static byte bitString2Byte(String str){
		byte b = 0;
		System.out.println("string ["+str+"]");
		for(int j=7, p=1;j>=0;j--, p*=2){
			if(str.charAt(j) == '1'){
				b += p;
			} // if
		} // for

		return b;
	}

	/**
	 * Turns a string of '1'/'0' elements into packed bitmap bytes. Even indices are bars and odd
	 * indices are spaces; '1' selects the narrow width and '0' the wide one.
	 */
	private static byte[] converteBitArray(String cod){

		// larguras minimas; ampliadas para codigos curtos
		String spcNarrow = "0";
		String spcWide   = "00";
		String barNarrow = "1";
		String barWide   = "11";


		// Widths scale with (length - 7) / 5. Below 24 the narrow width is 3 bits and the wide 6;
		// below 36 they are 2 and 4; otherwise 1 and 2. For example, a length of 57 gives 10, so
		// widths are tripled.
		if (  (((cod.length() - 7)/5) < 24))
		{
			spcNarrow += "00";
			spcWide   += "0000";
			barNarrow += "11";
			barWide   += "1111";
		}
		else if (  (((cod.length() - 7)/5) < 36))
		{
			spcNarrow += "0";
			spcWide   += "00";
			barNarrow += "1";
			barWide   += "11";
		}

		// Above 72 the code is refused and null is returned.
		if ((((cod.length() - 7)/5) > 72))
		{
			return null;
		}

		String bar = "";

		for (int i=0;i<cod.length();i++){
			if (i%2!=0){
				if (cod.charAt(i) == '1') {
					bar += spcNarrow;
				} else {
					bar += spcWide;
				} // else
			} else {
				if (cod.charAt(i) == '1') {
					bar += barNarrow;
				} else {
					bar += barWide;
				}
			} // else
		} // for

		// Seven zero bits of margin go on each side before packing.
		bar = "0000000" + bar + "0000000";

		// Each complete 8-bit group is packed most-significant-bit first into the next byte.
		byte[] codeBarArray = new byte[1 + bar.length() / 8];


		for (int i=0, j=0; i<bar.length();)
			{
				if (i+8 <= bar.length())
				{
					String tmp = bar.substring(i, i+8);
					codeBarArray[j] = bitString2Byte(tmp);
					System.out.println("Byte:" + codeBarArray[j]);
				}

				i+=8; j++;

			}
			return codeBarArray;

		}

    /**
     * Imprime código de barras <b>Interleaved 2 of 5</b>; os parametros
     * posicaoHRI, fonteCodBarra e larguraCodBarra sao ignorados.
     */
    public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao,
    					int posicaoHRI, int fonteCodBarra, int larguraCodBarra)
    	throws ExcecaoErroImpressora {

		imprimeCodigoBarra(codigo, altura, alinhamento, codificacao);
	}

    /**
     * Imprime código de barras <b>Interleaved 2 of 5</b> (código numérico),
     * precedido das linhas de comentario gravadas no CMOS e seguido dos digitos.
     *
     * @param codigo String contendo o código numérico a ser impresso.
     */
	public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao)
		throws ExcecaoErroImpressora {
		
		// The resend flag is read and then cleared, so the inner envia calls do not resend. On a
		// resend, work resumes from the CMOS position, but resumes from position 1 when bit 0x4 of
		// flagEstado is clear. A fresh call resets the position to 0.
		boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        System.out.println("(inicio) numLinhasCNF = "+numLinhasCNF);
        if (flagReenvioComando) {
            posicao = cmos.getIndicadorPosicaoComando();
			if (((flagEstado & 0x00000004) == 0)) posicao = 1;
        } else {
			setIndicadorPosCmd(0);
        }
        ExcecaoErroImpressora erroFiscal = null;
		//
        // Se posicao = 0 antes de enviar o comando:
        //	- Se existirem linhas de comentario
		//	- Enviar comentario
		//
        if (codificacao != 5) {
			CSIDebug.println("O tipo da codificao implementado na KR4 é o Interleaved2of5");
			throw new ExcecaoErroFiscal("PER701");
        }
		String t = "";
		
		if (posicao == 0) {
			int nlnf = cmos.getQuantLinhasComentario();	

			if (nlnf > 0) {
				String p = "";
				if (nlnf > 1) {
					for (int n=0; n<nlnf-1; n++) {
						if (n < 3) {
							p += getLinhaComentarioCMOS(n, true);
						} else {
							t += getLinhaComentarioCMOS(n, true);
						}
					}
				} // if
				t += getLinhaComentarioCMOS(nlnf -1, false);
				byte[] comando = StringUtil.asciiToByteArray("\034C"+p);
				try {
					envia(comando, 0, 10000);
				} catch (ExcecaoErroImpressora e) {
					// A non-fiscal error escapes from here; a fiscal one sets posicao to 2, which
					// skips the barcode block.
					try {
					
					    ajustaPosicaoComando(e, 1);
					    
					} catch (ExcecaoErroFiscal e2) {
						posicao = 2;
						erroFiscal = e2;
					}
				}
			}
			
			//
			// Se o comentario foi impresso com sucesso define posicao = 1
			//
			if (erroFiscal == null) {
				posicao = 1;
				setIndicadorPosCmd(1);
			}
		}
		// Example: altura 10 becomes 80, which the non-4610 command uses as its height byte.
		altura = altura * 8;
		//
		// Se posicao == 1:
		//	remove o comentario do cmos
		//	verifica se nao sera necessario avancar o papel para garantir espacamento entre o comentario e o codbar
		//  imprime o comando do KR4 do comentario
		//

		if (posicao == 1) {	
            try {
				// If the comment count cannot be cleared in CMOS, the call fails with PER730
				// before anything else is printed.
				cmos.setQuantLinhasComentario(0);
            } catch (ExcecaoNaoLocal e) {
				throw new ExcecaoErroImpressora("PER730");
            }

			System.out.println("numLinhasCNF = "+numLinhasCNF);

            // Example: altura 80 gives 80/25 + 2 = 5 lines. With numLinhasCNF at 18, 18 % 11 = 7,
            // which is greater than 6, so espacos is 4 and the counter becomes 23.
            int numLinhasCodBarra = altura / 25 + 2;
            if (numLinhasCNF % 11 > 11 - numLinhasCodBarra) {
				int espacos = 11 - numLinhasCNF % 11;
				String brancos = "";
				System.out.println("vou pular "+espacos);
				for (int i=0; i<espacos; i++) {
					brancos += "   \n";
				}
				numLinhasCNF += espacos + 1;
				byte[] comando = StringUtil.asciiToByteArray("\034C"+"\n");
				try {
					envia(comando, 0, 10000);
				} catch (ExcecaoErroImpressora e) {
					try {
					    ajustaPosicaoComando(e, 1);
					    
					} catch (ExcecaoErroFiscal e2) {
						posicao = 2;
						erroFiscal = e2;
					}
				}
			}
			// Prints the deferred comment lines in t.
			byte[] comandoFinal = StringUtil.asciiToByteArray("\034C"+t+"\n");
            try {
                envia(comandoFinal, 0, 10000);
            } catch (ExcecaoErroImpressora e) {
                try {
				        ajustaPosicaoComando(e, 1);
                } catch (ExcecaoErroFiscal e2) {
                    posicao = 2;
                    erroFiscal = e2;
                }
            }
			if (codigo != null) {	
				String modeloImpressora = getModeloECF();
				byte[] comando = null;
				
				// For this model the digits are sent as ASCII in a command of 12 + tam bytes,
				// ending with 0x00. The width byte is 3 for fewer than 15 digits and 2 otherwise.
				if (modeloImpressora.trim().equals("4610-KN4")) {
					byte[] codBar = codigo.getBytes();
					int pos = 0;
					int tam = codBar.length;
					comando = new byte[12 + tam];
						

					comando[pos++] = 0x1c;
					comando[pos++] = (byte) 'C';

					comando[pos++] = 0x1d;
					comando[pos++] = (byte) 'H';
					comando[pos++] = 0x00;
					
					comando[pos++] = 0x1d;
					comando[pos++] = 0x77;
					comando[pos++] = (byte)(tam < 15 ? 3 : 2);

					comando[pos++] = 0x1d;
					comando[pos++] = 0x6b;
					comando[pos++] = 5;

					System.arraycopy(codBar, 0, comando, pos, codBar.length);
					pos += tam;
				  
					comando[pos++] = (byte) 0x00;
				} else {
					// Other models get a 76-byte command with a 4-byte header and 72 bytes of
					// bitmap. With alinhamento 1 the bitmap is centred using offset 36 - length/2;
					// for example, 40 bytes give offset 16.
					byte[] codBar = converteBitArray(CodigoBarraInterleaved2of5.codifica(codigo));
					comando = new byte[76];
					comando[0] = 0x1c;
					comando[1] = (byte) 'Y';
					comando[2] = (byte) 'H';
					comando[3] = (byte) altura;
					int offset = 0;
					if (alinhamento == 1) {
						offset = (36 - codBar.length/2);
					}

					System.arraycopy(codBar, 0, comando, 4+offset, codBar.length);
				}

				// The line counter is advanced before sending; send errors here are only printed,
				// and the flow goes on to print the digits.
				numLinhasCNF += numLinhasCodBarra;
				try {
					envia(comando, 0, 20000);
				} catch (ExcecaoErroImpressora e) {
						e.printStackTrace();
				}
			}
			// Imprime os Numeros do Codigo de Barras
			
			    comandoFinal = StringUtil.asciiToByteArray("\034C"+"      "+codigo+"\n");
                try {
                envia(comandoFinal, 0, 10000);
            } catch (ExcecaoErroImpressora e) {
                try {
				        ajustaPosicaoComando(e, 1);
                } catch (ExcecaoErroFiscal e2) {
                    posicao = 2;
                    erroFiscal = e2;
                }
            }
		}
        // The indicator is reset to 0 whatever posicao ended as; a CMOS failure is rolled back and
        // ignored.
        try {
			cmos.beginTransaction();
			cmos.setIndicadorPosicaoComando(0);
			cmos.commitTransaction();
        } catch (ExcecaoNaoLocal e) {
        	try {
				cmos.rollbackTransaction();
			} catch (ExcecaoNaoLocal ee) {}
        }
    }
    
	/**
	 * Obtem do CMOS a linha de comentario pedida e corta o comentario em 48 posicoes.
	 * Se a linha tem menos de 48 caracteres e a quebra de linha foi pedida,
	 * acrescenta \n no final do comentario.
	 */
    public String getLinhaComentarioCMOS(int numLin, boolean quebraLinha) {
    	String linha = cmos.getLinhaComentario(numLin);
    	// Example: a 30-character line with quebraLinha becomes 31 characters, and a 47-character
    	// line becomes exactly 48, so the newline survives the cut below.
    	if (linha.length() < 48 && quebraLinha) {
			linha += "\n";
		}
		if (linha.length() > 48) {
			linha = linha.substring(0, 48);
		}
		return linha;
    }

	/**
	 *  Aplica desconto no item do cupom indicado por numItem.
	 *	Se o valor for -1 o desconto e aplicado no ultimo item vendido.
	 */
    public void descontoVendaProduto(String codigo, String descricao,
            String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade,
            CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase,
            CSIBigDecimal valorDesconto, String descrDesconto, int numItem)
            throws ExcecaoErroImpressora {


		// Se -1 pega o numero do ultimo item vendido e aplica o desconto sobre este item
		if (numItem == -1) numItem = getLeituraNumeroUltimoItemVendido();

		// The command is "D", then the item as 3 digits, then the discount in hundredths as 8
		// digits. For example, item 7 with a discount of 1.50 gives D00700000150.
		String cmd = StringUtil.sprintf("\034]%s%03d%08ld",
				new Object[] {
					new String("D"),
					new Integer(numItem),
					new Long(valorDesconto.movePointRight(2).setScale(0, 4).longValue())
				 });

		 byte[] comando = StringUtil.asciiToByteArray(cmd);
		try {
			envia(comando, 0, 60000);
		} catch (ExcecaoErroImpressora e) {
			// Any error records position 1 in CMOS if the command was accepted, unless it is
			// fiscal, and is then rethrown.
			ajustaPosicaoComando(e, 1);
		} // try-catch
    }
} // class ImpressoraFiscalIBMKR4

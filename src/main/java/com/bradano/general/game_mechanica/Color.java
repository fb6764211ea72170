/*
 * Static helpers for packed 0xRRGGBB colors: brightness, darken and lighten, grayscale, sepia,
 * multiplicative mixing, 16-bit packing and combining lights. Most methods unpack red, green and
 * blue with shifts and masks, change each channel and repack them with no alpha, so the top byte
 * of the result is 0. lighten, grayscale, sepia and generateMix return either transparency marker
 * unchanged, and darken gets the same behavior through generateMix.
 */
package com.bradano.general.game_mechanica;

import com.bradano.graphics.Render;

import java.util.ArrayList;

public class Color
{
	/**
	 * The markers are matched by exact value, alpha byte included, so the same RGB with another
	 * alpha counts as an ordinary color.
	 */
	public static int		transparantColor1	= 0xFFFF00FF;
	public static int		transparantColor2	= 0xFF00FF00;
	public static int[]	non_legal_colors	= new int[] { Integer.MIN_VALUE, Integer.MAX_VALUE };
	public static int[]	convert_to_legal	= new int[] { Integer.MIN_VALUE + 1, Integer.MAX_VALUE - 1 };

	public static int get_brightness              (int color, int max_brightness)
	{
		int r = ((color >> 16) & 0xFF);
		int g = ((color >> 8) & 0xFF);
		int b = (color & 0xFF);

		// With max_brightness 8, white gives (255+1)/32 = 8, and black gives 0.
		double segments = (256/(double)(max_brightness));

		// The three weights sum to 1, so the square root runs from 0 to 255 and the alpha byte
		// plays no part. A max_brightness of 0 makes segments infinite and the result 0.
		return (int) Math.round((Math.sqrt((r*r*.241 + g*g*.691 + b*b*.068))+1)/segments);
	}
	public static int darken                    (int color)
	{
		return darken(color, 2.0);
	}
	public static int darken                    (int color, double multiply)
	{
		// The mask channel is (int)(5.5*(4.5-multiply/4)) out of 31. With multiply 2 that is 22,
		// put in red, green and blue as 22*255/31 = 180, so generateMix keeps about 70% of each
		// channel.
		return generateMix(color, (int) (5.5 * (4.5-(multiply/4.0))) * 255 / 31 * 0x010101);
	}
	public static int lighten                   (int color)
	{
		return lighten(color, 2.0);
	}
	public static int lighten                   (int color, double multiply)
	{
		if(color == transparantColor1 || color == transparantColor2)
		{
			return color;
		}

		// black cannot be multiplied brighter, so start from a dark gray
		if(color == 0)
		{
			// Only the value 0 is replaced; opaque black 0xFF000000 is scaled as it stands and
			// stays black.
			color = 0x222222;
		}

		// Channels are truncated after scaling and clamped only from above: with multiply 2, red
		// 100 becomes 200 and red 200 becomes 255.
		int r = (int) ((((color >> 16) & 0xFF) * multiply));
		int g = (int) ((((color >> 8) & 0xFF) * multiply));
		int b = (int) (((color & 0xFF) * multiply));

		if(r > 255)
		{
			r = 255;
		}
		if(g > 255)
		{
			g = 255;
		}
		if(b > 255)
		{
			b = 255;
		}

		return r << 16 | g << 8 | b;
	}
	public static int generateRandomColor       ()
	{
		return Random.get_random_color();
	}

	/**
	 * Samples every preciseness-th column and row from (0,0), reading pixels row by row as x +
	 * y*Width. An empty render gives true. preciseness must be positive, or the loops never
	 * advance.
	 */
	public static boolean completely_this_color   (Render render, int color_to_test, int preciseness)
	{
		for(int y = 0; y < render.Height; y += preciseness)
		{
			for(int x = 0; x < render.Width; x += preciseness)
			{
				if(render.getPixel((x + (y*render.Width))) != color_to_test)
				{
					return false;
				}
			}
		}
		return true;
	}
	public static int grayscale                 (int color)
	{
		if(color == transparantColor1 || color == transparantColor2)
		{
			return color;
		}

		// One gray value fills all three channels; white gives 254, as the weights sum to just under 1.
		int gray =  (int) (.2126 * ((color >> 16) & 0xFF) + .7152 * ((color >> 8) & 0xFF) + .0722 * (color & 0xFF));
		return (gray << 16) | (gray << 8) | (gray);
	}
	public static int sepia                     (int color)
	{
		if(color == transparantColor1 || color == transparantColor2)
		{
			return color;
		}

		int r_old =  ((color >> 16) & 0xFF);
		int g_old =  ((color >> 8) & 0xFF);
		int b_old =  ( color & 0xFF);

		// Each new channel is a weighted sum of all three old ones, truncated before the clamp.
		int r_new =  (int) (0.49125     *      r_old + 0.19225     *        g_old + 0.23125    *       b_old);
		int g_new =  (int) (0.43625     *      r_old + 0.1715       *        g_old + 0.21       *       b_old);
		int b_new =  (int) (0.34           *      r_old + 0.1335       *        g_old + 0.16375   *       b_old);

		r_new = r_new > 255? 255: r_new;
		g_new = g_new > 255? 255: g_new;
		b_new = b_new > 255? 255: b_new;

		// White gives red 233, green 208 and blue 162.
		return r_new << 16 | g_new << 8 | b_new;
	}

	public static boolean is_grayscale            (int color)
	{
		// The alpha byte is ignored, so any alpha over equal channels counts as gray.
		int r =  ((color >> 16) & 0x000000FF);
		int g =  ((color >> 8) & 0x000000FF);
		int b =  (color  & 0x000000FF);

		return(r == g && g == b && b == r);
	}

	public static int generateMix               (int color_in, int color_out)
	{
		if(color_in == transparantColor1 || color_in == transparantColor2)
		{
			return color_in;
		}

		// Each channel is scaled by out/255: red 200 with out red 51 gives 200*51/255 = 40. An out
		// channel of 0 yields 0.
		return (
						((((color_in >> 16) & 0xFF) * ((color_out >> 16) & 0xFF) / 255) << 16) |
						((((color_in >> 8 ) & 0xFF) * ((color_out >> 8 ) & 0xFF) / 255) << 8 ) |
						(( color_in        & 0xFF) * ( color_out        & 0xFF) / 255)
		);
	}
	public static short convert_24_to_16_bit_color(int kleur)
	{
		// Packs 5-6-5 bits: red and blue are divided by 8 into 0..31, green by 4 into 0..63. White
		// gives 0xFFFF, which is -1 as a short.
		return (short) ((((kleur & 0x00FF0000) >> 16) / 8) << 11 | (((kleur & 0x0000FF00) >> 8) / 4) << 5 | ((kleur & 0x000000FF) / 8));
	}
	/**
	 * Appends the background light to the caller's list, so the list grows on each call and is
	 * never empty at the division. Each channel average is raised to that channel's maximum.
	 * Because an average never exceeds the maximum, the result is the per-channel maximum:
	 * 0x400000 with background 0x000080 averages red to 32, raises it to 64, and returns 0x400080.
	 */
	public static int constructLight              (ArrayList<Integer> List, int achtegrondlicht)
	{
		int gemengdLichtR = 0;
		int gemengdLichtG = 0;
		int gemengdLichtB = 0;

		//sterkste licht
		int hoogsteR = 0;
		int hoogsteG = 0;
		int hoogsteB = 0;
		List.add(achtegrondlicht);

		for(int light : List)
		{
			gemengdLichtR += Math.abs((light >> 16) & 0xFF);
			gemengdLichtG += Math.abs((light >> 8) & 0xFF);
			gemengdLichtB += Math.abs((light & 0xFF)      );
			if(Math.abs((light >> 16) & 0xFF) > hoogsteR)
			{
				hoogsteR = Math.abs((light >> 16) & 0xFF);
			}
			if(Math.abs((light >> 8) & 0xFF) > hoogsteG)
			{
				hoogsteG = Math.abs((light >> 8) & 0xFF );
			}
			if(Math.abs((light & 0xFF)) > hoogsteB)
			{
				hoogsteB = Math.abs((light & 0xFF)      );
			}
		}
		gemengdLichtR = gemengdLichtR / List.size();
		gemengdLichtG = gemengdLichtG / List.size();
		gemengdLichtB = gemengdLichtB / List.size();
		if(gemengdLichtR < hoogsteR)
		{
			gemengdLichtR = hoogsteR;
		}
		if(gemengdLichtG < hoogsteG)
		{
			gemengdLichtG = hoogsteG;
		}
		if(gemengdLichtB < hoogsteB)
		{
			gemengdLichtB = hoogsteB;
		}

		return (gemengdLichtR << 16) | (gemengdLichtG << 8) | (gemengdLichtB);

	}
	public static int generateColor(int _color_out_color, double _sterkteLicht)
	{
		// Channels are scaled and truncated without clamping: factor 0.5 turns 0xFF8040 into
		// 0x7F4020. Factors from 0 to 1 keep every channel in range.
		return (((int) (((_color_out_color >> 16) & 0xFF) * _sterkteLicht)) << 16) |
				(((int) (((_color_out_color >> 8) & 0xFF) * _sterkteLicht)) << 8) |
				(int) ((_color_out_color & 0xFF) * _sterkteLicht);
	}
}

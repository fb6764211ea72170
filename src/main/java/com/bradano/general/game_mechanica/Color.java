package com.bradano.general.game_mechanica;

import com.bradano.graphics.Render;

import java.util.ArrayList;

public class Color
{
	public static short		transparantColor1	= convert_24_to_16_bit_color(-65281);
	public static short		transparantColor2	= convert_24_to_16_bit_color(-16711936);
	public static short[]	non_legal_colors	= new short[] { -32768, 32767 };
	public static short[]	convert_to_legal	= new short[] { -32767, 32766 };

	public static int get_brightness              (short color, int max_brightness)
	{
		int r = (((color & 0xF800) >> 11) * 8);
		int g = (((color & 0x07E0) >> 5) * 4);
		int b = ((color & 0x001F) * 8);

		// With max_brightness 8, white gives (250.8+1)/32, which rounds to 8, and black gives 0.
		double segments = (256/(double)(max_brightness));

		return (int) Math.round((Math.sqrt((r*r*.241 + g*g*.691 + b*b*.068))+1)/segments);
	}
	public static short darken                    (short color)
	{
		return darken(color, 2.0);
	}
	public static short darken                    (short color, double multiply)
	{
		// The mask channel is (int)(5.5*(4.5-multiply/4)). With multiply 2 that is 22, placed as
		// red 22, green 44 (shifted by 6) and blue 22, so generateMix keeps about 70% of each
		// channel.
		return generateMix(color, (short) (((short) (int) (5.5 * (4.5-(multiply/4.0)))<<11 | (short) (int) (5.5 * (4.5-(multiply/4.0)))<<6 | (short) (int) (5.5 * (4.5-(multiply/4.0)))) & 0xFFFF));
	}
	public static short lighten                   (short color)
	{
		return lighten(color, 2.0);
	}
	public static short lighten                   (short color, double multiply)
	{
		if(color == transparantColor1 || color == transparantColor2)
		{
			return color;
		}

		// black cannot be multiplied brighter, so start from a dark gray
		if(color == 0)
		{
			color = convert_24_to_16_bit_color(0x222222);
		}

		int r = (int) ((((color & 0xF800) >> 11) * multiply));
		int g = (int) ((((color & 0x07E0) >> 5) * multiply));
		int b = (int) (((color & 0x001F) * multiply));

		if(r > 31)
		{
			r = 31;
		}
		if(g > 63)
		{
			g = 63;
		}
		if(b > 31)
		{
			b = 31;
		}

		return (short) (r << 11 | g << 5 | b);
	}
	public static short generateRandomColor       ()
	{
		return convert_24_to_16_bit_color(Random.get_random_color());
	}

	public static boolean completely_this_color   (Render render, int color_to_test, int preciseness)
	{
		// Preciseness must be positive or the loop never ends.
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
	public static short grayscale                 (short color)
	{
		if(color == transparantColor1 || color == transparantColor2)
		{
			return color;
		}

		// Green is halved to 5 bits so one gray value fits all channels; white gives 31.
		int gray =  (int) (.2126 * ((color & 0xF800) >> 11) + .7152 * ((color & 0x07E0) >> 5) / 2.0 + .0722 * (color & 0x001F));
		return (short) ((gray<< 11) | (gray<<6) | (gray));
	}
	public static short sepia                     (short color)
	{
		if(color == transparantColor1 || color == transparantColor2)
		{
			return color;
		}

		int r_old =  ((color & 0xF800) >> 11);
		int g_old =  ((color & 0x07E0) >> 5);
		int b_old =  ( color & 0x001F);

		int r_new =  (int) (0.49125     *      r_old + 0.19225     *        g_old + 0.23125    *       b_old);
		int g_new =  (int) (0.43625     *      r_old + 0.1715       *        g_old + 0.21       *       b_old);
		int b_new =  (int) (0.34           *      r_old + 0.1335       *        g_old + 0.16375   *       b_old);

		r_new = r_new > 31? 31: r_new;
		g_new = g_new > 63? 63: g_new;
		b_new = b_new > 31? 31: b_new;

		// Green is shifted by 6, so its value is doubled in the 6-bit field; it never exceeds 30,
		// so it stays clear of red. White gives red 34 clamped to 31, green 30 stored as 60, and
		// blue 24.
		return (short) (r_new << 11 | g_new<<6 | b_new);
	}

	public static boolean is_grayscale            (int color)
	{
		int r =  ((color >> 16) & 0x000000FF);
		int g =  ((color >> 8) & 0x000000FF);
		int b =  (color  & 0x000000FF);

		return(r == g && g == b && b == r);
	}

	public static short generateMix               (short color_in, short color_out)
	{
		if(color_in == transparantColor1 || color_in == transparantColor2)
		{
			return color_in;
		}

		// Each channel is scaled by out/max: red 20 with out red 15 gives 20/(31/15) = 9. An out
		// channel of 0 divides by infinity and yields 0, not an exception.
		return (short) (
						(((short) (int) (((color_in    & 0xF800) >> 11) / (31.0/(((color_out & 0xF800) >> 11)))))<<11)           |
						(((short) (int) (((color_in    & 0x07E0) >> 5 ) / (63.0/(((color_out & 0x07E0) >> 5 )))))<<5 )           |
						(short) (int) ((color_in    & 0x001F) / (31.0/( color_out & 0x001F)))
		);
	}
	public static short convert_24_to_16_bit_color(int kleur)
	{
		// 0x222222 becomes red 4, green 8, blue 4.
		return (short) ((((kleur & 0x00FF0000) >> 16) / 8) << 11 | (((kleur & 0x0000FF00) >> 8) / 4) << 5 | ((kleur & 0x000000FF) / 8));
	}
	public static short constructLight              (ArrayList<Short> List, short achtegrondlicht)
	{
		int gemengdLichtR = 0;
		int gemengdLichtG = 0;
		int gemengdLichtB = 0;

		//sterkste licht
		int hoogsteR = 0;
		int hoogsteG = 0;
		int hoogsteB = 0;
		// This appends to the caller's list on every call, and keeps the list non-empty so the
		// divisions below never divide by zero.
		List.add(achtegrondlicht);

		for(int light : List)
		{
			gemengdLichtR += (int) Math.abs((light & 0xF800) >> 11);
			gemengdLichtG += (int) Math.abs((light & 0x07E0) >> 5);
			gemengdLichtB += (int) Math.abs((light & 0x001F)      );
			if((int) Math.abs((light & 0xF800) >> 11) > hoogsteR)
			{
				hoogsteR = (int) Math.abs((light & 0xF800) >> 11);
			}
			if((int) Math.abs((light & 0x07E0) >> 5) > hoogsteG)
			{
				hoogsteG = (int) Math.abs((light & 0x07E0) >> 5 );
			}
			if((int) Math.abs((light & 0x001F)) > hoogsteB)
			{
				hoogsteB = (int) Math.abs((light & 0x001F)      );
			}
		}
		gemengdLichtR = gemengdLichtR / List.size();
		gemengdLichtG = gemengdLichtG / List.size();
		gemengdLichtB = gemengdLichtB / List.size();
		// An average never exceeds the maximum, so each channel ends as the brightest value among
		// the lights.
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

		return (short) (Math.abs(((gemengdLichtR << 11) | (gemengdLichtG << 5) | (gemengdLichtB))));

	}
	public static short generateColor(short _color_out_color, double _sterkteLicht)
	{
		return (short) (Math.abs((((short) (int) (Math.abs((_color_out_color & 0xF800) >> 11) * _sterkteLicht)) << 11) |
				(((short) (int) (Math.abs((_color_out_color & 0x07E0) >> 5) * _sterkteLicht)) << 5) |
				(short) (int) (Math.abs(_color_out_color & 0x001F) * _sterkteLicht)));
	}
}
